/*
 * Bridges SenderLogsUtil callbacks to LiveData that the log-sending screen observes. Message,
 * progress, maximum and error values are posted with postValue, so callbacks on any thread can set
 * them. Errors are also kept in a list that getError() joins into one text. Success and error
 * counts are stored as plain ints. finish() clears SenderLogsUtil and then hands over to the base
 * view model's preparationIsFinish.
 */
package ua.jalveria.dev.demolemur.projectactivity.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import ua.jalveria.dev.demolemur.preparationactivity.PreparationTaskActivityViewModel;
import ua.jalveria.dev.demolemur.projectactivity.controller.senddata.SenderLogsUtil;

public class FragmentSendLogsViewModel extends PreparationTaskActivityViewModel implements SenderLogsUtil.SenderInterface {
    private int successSend = 0;
    private int errorSend = 0;
    private List<String> errors;

    /**
     * Joins every recorded error with a newline between entries and none at the end, so ["a","b"]
     * gives "a\nb". Returns null when nothing was recorded.
     */
    public String getError() {
        if (errors == null || errors.isEmpty()) return null;
        StringBuilder str = new StringBuilder();
        // The delimiter starts empty so the first entry gets no leading newline, and it becomes
        // "\n" for each entry after that.
        String delimiter = "";
        for (String s : errors) {
            str.append(delimiter).append(s);
            delimiter = "\n";
        }
        return str.toString();
    }

    @Override
    public void getError(String error) {
        // Routes the interface's error callback into error(), so the text is both kept in the list
        // and posted.
        error(error);
    }

    public int getErrorSend() {
        return errorSend;
    }

    @Override
    public void progressIndeterminate() {
        // Indeterminate progress is shown here by posting 0 to the sub progress, and
        // logProgressValue is left unchanged.
        subProgressValue.postValue(0);
    }

    /**
     * These are set with postValue, so several posts made before the main thread runs deliver only
     * the last value.
     */
    private final MutableLiveData<String> messageString = new MutableLiveData<>();
    private final MutableLiveData<Integer> maxLogValue = new MutableLiveData<>();
    private final MutableLiveData<Integer> logProgressValue = new MutableLiveData<>();
    private final MutableLiveData<Integer> subProgressValue = new MutableLiveData<>();
    private final MutableLiveData<String> showError = new MutableLiveData<>();

    public MutableLiveData<Integer> getLogProgressValue() {
        return logProgressValue;
    }

    public MutableLiveData<Integer> getMaxLogValue() {
        return maxLogValue;
    }

    public MutableLiveData<String> getMessageString() {
        return messageString;
    }

    public LiveData<String> getShowError() {
        return showError;
    }

    public LiveData<Integer> getSubProgressValue() {
        return subProgressValue;
    }

    public int getSuccessSend() {
        return successSend;
    }

    @Override
    public void sendMessage(String sProgressMessage) {
        messageString.postValue(sProgressMessage);
    }

    @Override
    public void setLogProgressVal(int value) {
        logProgressValue.postValue(value);
    }

    @Override
    public void setMaxLogVal(int value) {
        maxLogValue.postValue(value);
    }

    @Override
    public void setProgressVal(int progress) {
        subProgressValue.postValue(progress);
    }

    @Override
    public void error(String error) {
        // The list is created on the first error, so getError() returns null until one arrives.
        if (errors == null) {
            errors = new ArrayList<>();
        }
        errors.add(error);
        // showError holds only the latest error, and earlier ones survive only in the errors list.
        showError.postValue(error);
    }

    @Override
    public void finish() {
        // Clears SenderLogsUtil before reporting that preparation is finished.
        SenderLogsUtil.clear();
        preparationIsFinish();
    }

    @Override
    public void successSend(int value) {
        // Overwrites the stored count with the value given instead of adding to it, and errorSend
        // works the same way.
        successSend = value;
    }

    @Override
    public void errorSend(int value) {
        errorSend = value;
    }
}

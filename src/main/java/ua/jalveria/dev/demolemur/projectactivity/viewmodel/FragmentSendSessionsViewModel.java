/*
 * Receives SenderUtil callbacks while sessions are sent and posts the progress, maximum, sub
 * progress and error text to LiveData. When sending finishes, it clears SenderUtil and starts a
 * background refresh through a PreparationAllTaskController built with forced_refresh, registering
 * itself as that controller's listener. preparationIsFinish then unregisters it before passing on
 * to the base class. Success and error counts are stored as plain ints for the getters.
 */
package ua.jalveria.dev.demolemur.projectactivity.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ua.jalveria.dev.demolemur.preparationactivity.PreparationTaskActivityViewModel;
import ua.jalveria.dev.demolemur.preparationactivity.controller.PreparationAllTaskController;
import ua.jalveria.dev.demolemur.projectactivity.controller.senddata.SenderUtil;

public class FragmentSendSessionsViewModel extends PreparationTaskActivityViewModel implements SenderUtil.SenderInterface {
    /**
     * The value 1 is passed to the PreparationAllTaskController constructor in update().
     */
    private static final int forced_refresh = 1;
    /**
     * Assigned only inside the worker thread started by update(), so it is null until the first
     * finish.
     */
    private PreparationAllTaskController mPreparationAllTaskController;
    private int successSend = 0;
    private int errorSend = 0;

    private final MutableLiveData<Integer> progressMaxValue = new MutableLiveData<>();
    private final MutableLiveData<Integer> progressValue = new MutableLiveData<>();
    private final MutableLiveData<Integer> subProgressValue = new MutableLiveData<>();
    private final MutableLiveData<String> showError = new MutableLiveData<>();

    @Override
    public void getError(String error) {
        error(error);
        // The error is posted to showError first, and then the base class's own getError handling
        // also runs.
        super.getError(error);
    }

    public int getErrorSend() {
        return errorSend;
    }

    public LiveData<Integer> getProgressMaxValue() {
        return progressMaxValue;
    }

    public LiveData<Integer> getProgressValue() {
        return progressValue;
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
    public void preparationIsFinish() {
        // The null check covers a call that comes before any update() has created a controller.
        if (mPreparationAllTaskController != null) {
            // Detaches this view model as the controller's listener before the base class's
            // finishing step.
            mPreparationAllTaskController.removePreparationTaskInterface();
        }
        super.preparationIsFinish();
    }

    @Override
    public void progressIndeterminate() {
        // Unlike the log view model, indeterminate progress resets the main progressValue to 0,
        // not the sub progress.
        progressValue.postValue(0);
    }

    @Override
    public void setMaxProgressVal(int max) {
        progressMaxValue.postValue(max);
    }

    @Override
    public void setProgressVal(int progress) {
        progressValue.postValue(progress);
    }

    @Override
    public void setSubProgressVal(int value) {
        subProgressValue.postValue(value);
    }

    @Override
    public void error(String error) {
        // Errors are not accumulated here, and showError keeps only the most recent one.
        showError.postValue(error);
    }

    @Override
    public void finish(Context context) {
        // SenderUtil is cleared before the refresh thread is started.
        SenderUtil.clear();
        update(context);
    }

    @Override
    public void successSend(int value) {
        successSend = value;
    }

    @Override
    public void errorSend(int value) {
        errorSend = value;
    }

    // Refreshes the preparation tasks on a background thread after sending
    private void update(Context context) {
        // Each call starts a new thread that builds a new controller and overwrites
        // mPreparationAllTaskController.
        Thread thread = new Thread(() -> {
            mPreparationAllTaskController = new PreparationAllTaskController(forced_refresh);
            // The listener is registered before update runs, so the controller's callbacks during
            // the refresh reach this view model.
            mPreparationAllTaskController.addPreparationTaskInterface(this);
            mPreparationAllTaskController.update(context);
        });
        thread.start();
    }
}

/*
 * Receives the preparation controller's callbacks through PreparationTaskInterface and turns them
 * into LiveData events for the activity. Every event uses postValue, so callbacks may come from a
 * background thread. Errors appear as toasts via ErrorController, and both the missing-device and
 * missing-token cases also send the user to login.
 */
package ua.jalveria.dev.demolemur.preparationactivity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ua.jalveria.dev.demolemur.controller.ErrorController;
import ua.jalveria.dev.demolemur.dao.service.PollsForTaskService;
import ua.jalveria.dev.demolemur.model.exception.DeviceNotFound;
import ua.jalveria.dev.demolemur.model.exception.ReqParamTokenMiss;
import ua.jalveria.dev.demolemur.preparationactivity.model.PreparationTaskInterface;

public class PreparationTaskActivityViewModel  extends ViewModel implements PreparationTaskInterface {

    /**
     * The Boolean payload only signals that the event happened; the activity's observers ignore
     * the value.
     */
    private final MutableLiveData<Boolean> toLoginActivity = new MutableLiveData <>();
    private final MutableLiveData<Boolean> preparationIsFin = new MutableLiveData <>();
    private final MutableLiveData<String> updateTaskProgress = new MutableLiveData<>();

    public LiveData<Boolean> getPreparationIsFin() {
        return preparationIsFin;
    }

    public LiveData<Boolean> getToLoginActivity() {
        return toLoginActivity;
    }

    public LiveData<String> getUpdateTaskProgress() {
        return updateTaskProgress;
    }

    @Override
    public void getDeviceNotFoundException() {
        getError(new DeviceNotFound().getMessage());
        // Posted after the toast, so the message shows before the screen switches to login.
        toLoginActivity.postValue(true);
    }

    @Override
    public void getError(String message) {
        ErrorController.showFalseToast(message);
    }

    @Override
    public void getNoTaskException() {
        PollsForTaskService pollsForTaskService = new PollsForTaskService();
        // With no tasks, every stored poll is deleted before preparation is reported finished,
        // leaving no stale polls behind.
        pollsForTaskService.deleteAll();
        preparationIsFinish();
    }

    @Override
    public void getRequiredParamTokenIsMissing() {
        getError(new ReqParamTokenMiss().getMessage());
        toLoginActivity.postValue(true);
    }

    @Override
    public void preparationIsFinish() {
        preparationIsFin.postValue(true);
    }

    @Override
    public void sendProgressMessage(String message) {
        updateTaskProgress.postValue(message);
    }
}

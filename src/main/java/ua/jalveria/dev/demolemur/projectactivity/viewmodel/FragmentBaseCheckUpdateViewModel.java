/*
 * Exposes whether the app version is up to date as LiveData. The setter uses postValue, so
 * background threads may call it, and observers receive the value on the main thread.
 */
package ua.jalveria.dev.demolemur.projectactivity.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class FragmentBaseCheckUpdateViewModel extends ViewModel {
    private final MutableLiveData<Boolean> currentVersionApp = new MutableLiveData<>();

    public LiveData<Boolean> isCurrentVersionApp() {
        return currentVersionApp;
    }

    public void setCurrentVersionApp(boolean isUpToDate) {
        currentVersionApp.postValue(isUpToDate);
    }
}

/*
 * Exposes a slider's integer progress as LiveData; setSlideProgress uses postValue, so it can be
 * called off the main thread and observers get the latest value.
 */
package ua.jalveria.dev.demolemur.queryactivity.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MatrixViewModel extends ViewModel {

    private final MutableLiveData<Integer> slideProgress = new MutableLiveData<>();

    public MatrixViewModel() {
    }

    public LiveData<Integer> getSlideProgress() {
        return slideProgress;
    }

    public void setSlideProgress(int progress) {
        slideProgress.postValue(progress);
    }
}

/*
 * Holds LiveData flags for a language-question screen: a progress flag and a finish flag. Only the
 * progress flag has a setter, which uses postValue, so it may be called from a background thread.
 */
package ua.jalveria.dev.demolemur.queryactivity.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LangQuestionViewModel extends ViewModel {

    private final MutableLiveData<Boolean> showProgress = new MutableLiveData<>();

    private final MutableLiveData<Boolean> isFinish = new MutableLiveData<>();

    public LangQuestionViewModel() {
    }

    public LiveData<Boolean> getIsFinish() {
        return isFinish;
    }

    public LiveData<Boolean> getShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean show) {
        showProgress.postValue(show);
    }
}

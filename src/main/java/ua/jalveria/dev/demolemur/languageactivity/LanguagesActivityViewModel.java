/*
 * Holds the language screen's state across configuration changes. It keeps a list adapter
 * preloaded with the currently saved language as its selection, and a progress flag exposed
 * read-only as LiveData.
 */
package ua.jalveria.dev.demolemur.languageactivity;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ua.jalveria.dev.demolemur.controller.LocaleController;

public class LanguagesActivityViewModel extends AndroidViewModel {

    private final MutableLiveData<Boolean> isProgress = new MutableLiveData<>();

    private final LanguagesAdapter languagesAdapter;

    public LanguagesActivityViewModel(@NonNull Application application) {
        super(application);

        languagesAdapter = new LanguagesAdapter(LocaleController.getLanguage(application.getApplicationContext()));
    }

    public LiveData<Boolean> getIsProgress() {
        return isProgress;
    }

    public LanguagesAdapter getLanguagesAdapter() {
        return languagesAdapter;
    }

    public void setProgress(boolean isShow) {
        // postValue allows calls from any thread, and observers receive the value on the main
        // thread.
        isProgress.postValue(isShow);
    }

}

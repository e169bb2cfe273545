/*
 * Stores the constructor arguments for QueryActivityViewModel and passes them unchanged to a new
 * instance whenever ViewModelProvider calls create.
 */
package ua.jalveria.dev.demolemur.queryactivity.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ua.jalveria.dev.demolemur.dao.service.SessionsService;

public class QueryActivityViewModelFactory implements ViewModelProvider.Factory {
    private final SessionsService sessionsService;
    private final String projectId;
    private final int locId;
    private final String sessionId;
    private final String audioRecord;
    private final int allItemCount;
    private final boolean continueSession;

    public QueryActivityViewModelFactory(SessionsService sessionsService, String projectId,
                                         int locId, String sessionId, String audioRecord,
                                         int allItemCount, boolean continueSession) {
        this.sessionsService = sessionsService;
        this.projectId = projectId;
        this.locId = locId;
        this.sessionId = sessionId;
        this.audioRecord = audioRecord;
        this.allItemCount = allItemCount;
        this.continueSession = continueSession;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Accepts QueryActivityViewModel or any of its supertypes; the cast to T is unchecked, and
        // every other class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(QueryActivityViewModel.class)) {
            return (T) new QueryActivityViewModel(sessionsService, projectId, locId, sessionId,
                    audioRecord, allItemCount, continueSession);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}

/*
 * Backs the interrupted-sessions list. It lazily builds one SessionInterruptedAdapter, acts as
 * that adapter's listener, and turns the adapter's callbacks into LiveData updates or screen
 * launches. Choosing a row opens QueryActivity with the session's location, project, audio
 * setting, item counter and id, plus a continue flag. The adapter reports when the list is empty,
 * and that state is republished for the fragment's no-sessions view.
 */
package ua.jalveria.dev.demolemur.projectactivity.viewmodel;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ua.jalveria.dev.demolemur.projectactivity.adapters.SessionInterruptedAdapter;
import ua.jalveria.dev.demolemur.projectactivity.model.SessionInterruptedForAdapter;
import ua.jalveria.dev.demolemur.queryactivity.QueryActivity;

public class FragmentInterruptedSessionsViewModel extends ViewModel implements SessionInterruptedAdapter.InterruptedSessionListener {

    private final MutableLiveData<Boolean> showProgress = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showNoSessionsInfo = new MutableLiveData<>();
    private SessionInterruptedAdapter adapter;

    @Override
    public void continueSession(Context context, SessionInterruptedForAdapter sessionInterrupted) {
        //continue session
        Intent intent = new Intent(context, QueryActivity.class);

        // These extra keys match those startSession sends in the quotas view model. SESSIONID and
        // CONTINUESESSION are added only on this resume path.
        intent.putExtra("LOCID", sessionInterrupted.getLocationId());
        intent.putExtra("PROJECTID", sessionInterrupted.getProjectId());
        intent.putExtra("AUDIORECORD", sessionInterrupted.getAudioRecord());
        intent.putExtra("ALLITEMCOUNTER", sessionInterrupted.getAllItemCounter());
        intent.putExtra("SESSIONID", sessionInterrupted.getSessionId());
        intent.putExtra("CONTINUESESSION", true);

        context.startActivity(intent);

    }

    /**
     * The adapter is built once, with the first context given, and is returned afterwards even
     * when a later call passes a different context.
     */
    public SessionInterruptedAdapter getAdapter(Context context) {
        if (adapter == null) {
            adapter = new SessionInterruptedAdapter(context, this);
        }
        return adapter;
    }

    public LiveData<Boolean> getShowNoSessionsInfo() {
        return showNoSessionsInfo;
    }

    public LiveData<Boolean> getShowProgress() {
        return showProgress;
    }

    @Override
    public void sessionsIsEmpty(boolean isEmpty) {
        showNoSessionsInfo.postValue(isEmpty);
    }

    /**
     * Does nothing until getAdapter has created the adapter.
     */
    public void updateAdaptor(Context context) {
        if (adapter != null) {
            adapter.update(context);
        }
    }
}

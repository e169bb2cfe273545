/*
 * Backs the session list for one location. init stores the location, project, audio record value
 * and question count, and obtains LiveData queries from SessionsService for the sessions, the
 * unsent count and the questionnaire statistics. It serves as the SessionsAdapter's listener.
 * Continuing a session launches QueryActivity with the stored values as extras. Sending one
 * session posts a list with its id to sessionIdsList, which sendAllSession fills with every id of
 * the location that is waiting to be sent. The statistic text is formatted from a
 * QuestionnaireStatistic and posted for display.
 */
package ua.jalveria.dev.demolemur.projectactivity.viewmodel;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.dao.model.Session;
import ua.jalveria.dev.demolemur.dao.service.SessionsService;
import ua.jalveria.dev.demolemur.projectactivity.adapters.SessionsAdapter;
import ua.jalveria.dev.demolemur.projectactivity.model.QuestionnaireStatistic;
import ua.jalveria.dev.demolemur.queryactivity.QueryActivity;

public class FragmentSessionsViewModel extends ViewModel implements SessionsAdapter.SessionsListener {
    /**
     * init() replaces these placeholders with LiveData from SessionsService, so observers should
     * subscribe after init().
     */
    private LiveData<Integer> hasNotSendSession = new MutableLiveData<>();
    private final MutableLiveData<List<String>> sessionIdsList = new MutableLiveData<>();
    private LiveData<List<Session>> sessionsList = new MutableLiveData<>();
    private SessionsAdapter sessionsAdapter;
    private int locId;
    private String projectId;
    private String audioRecord;
    private int allItemCounter;
    private final MutableLiveData<String> questionnaireStatistic = new MutableLiveData<>();
    /**
     * This field is null until init() assigns the service query.
     */
    private LiveData<QuestionnaireStatistic> thisQuestionnaireStat;

    // Reads the ids on a worker thread and waits for the result
    private List<String> getSessionsId() {
        // A new single-thread executor is made for each call and shut down in finally. get()
        // blocks the calling thread until the query ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(() -> new SessionsService().readAllIdToSendByLocId(locId)).get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        } finally {
            executor.shutdown();
        }
        // When the wait is interrupted or the query throws, an empty list is returned, so
        // sendAllSession then posts an empty list.
        return Collections.emptyList();
    }

    public void checkQuestionnaireStatistic(Context context, QuestionnaireStatistic stat) {
        // Fills the performance_statistics string with two numbers: the completed questionnaires
        // and the successfully completed ones.
        String str = context.getString(
                R.string.performance_statistics,
                stat.getThisQuestionnaireOfComplete(),
                stat.getThisSuccessQuestionnaireOfComplete()
        );
        questionnaireStatistic.postValue(str);
    }

    @Override
    public void continueSession(Context context, String sessionId, boolean isContinueSession) {
        // The extras carry the values given to init(). Before init() they are locId 0, null texts
        // and counter 0.
        Intent intent = new Intent(context, QueryActivity.class);
        intent.putExtra(FragmentSessionTabViewModel.ARG_LOC_ID, locId);
        intent.putExtra(FragmentSessionTabViewModel.ARG_PROJECT_ID, projectId);
        intent.putExtra(FragmentSessionTabViewModel.ARG_AUDIO_RECORD, audioRecord);
        intent.putExtra(FragmentSessionTabViewModel.ARG_ALL_ITEM_COUNTER, allItemCounter);
        intent.putExtra(FragmentSessionTabViewModel.ARG_SESSION_ID, sessionId);
        intent.putExtra(FragmentSessionTabViewModel.ARG_CONTINUE_SESSION, isContinueSession);
        context.startActivity(intent);
    }

    public SessionsAdapter getAdapter() {
        // The adapter is created on first request and the same instance is returned afterwards,
        // with this view model as its listener.
        if (sessionsAdapter == null) {
            sessionsAdapter = new SessionsAdapter(this);
        }
        return sessionsAdapter;
    }

    public LiveData<Integer> getCountErrorSendSessions() {
        // Each call asks SessionsService for a new LiveData, so repeated calls return separate
        // objects.
        return new SessionsService().countErrorSendSession(locId);
    }

    public LiveData<Integer> getHasNotSendSession() {
        return hasNotSendSession;
    }

    public LiveData<String> getQuestionnaireStatistic() {
        return questionnaireStatistic;
    }

    public LiveData<List<String>> getSessionIdsList() {
        return sessionIdsList;
    }

    public LiveData<List<Session>> getSessionsList() {
        return sessionsList;
    }

    public LiveData<QuestionnaireStatistic> getThisQuestionnaireStat() {
        return thisQuestionnaireStat;
    }

    public void init(int locId, String proId, String audioRecord, int allCounter) {
        this.locId = locId;
        projectId = proId;
        this.audioRecord = audioRecord;
        allItemCounter = allCounter;
        // These three queries use the locId stored just above, and each builds its own
        // SessionsService.
        hasNotSendSession = new SessionsService().countNotSendSessionByLoc(locId);
        sessionsList = new SessionsService().readAllByLocId(locId);
        thisQuestionnaireStat = new SessionsService().getQuestionnaireStatistic(locId);
    }

    public void sendAllSession() {
        List<String> list = getSessionsId();
        // Posting the id list is what signals observers to send. postValue lets this run from a
        // background thread.
        sessionIdsList.postValue(list);
    }

    @Override
    public void sendSession(Session session) {
        List<String> list = new ArrayList<>();
        // A null session still posts a list, but an empty one.
        if (session != null) {
            list.add(session.getId());
        }
        sessionIdsList.postValue(list);
    }
}

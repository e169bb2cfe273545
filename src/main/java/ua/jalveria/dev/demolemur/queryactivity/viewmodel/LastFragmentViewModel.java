/*
 * Completes or abandons a survey session from the last question screen. init reads the answers
 * from the shared ContainerForQuery, derives the poll from them and loads the session record;
 * every later method relies on those fields. onFinishClick, interrupt and stopPoll then either
 * update the session, quotas and stored answers or delete the session. They clear the shared
 * container and post finish so the screen can close. Saving runs on a new thread, and finProgress
 * is posted first so the UI can show progress meanwhile.
 */
package ua.jalveria.dev.demolemur.queryactivity.viewmodel;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.controller.ErrorController;
import ua.jalveria.dev.demolemur.controller.FileController;
import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.controller.PollTableController;
import ua.jalveria.dev.demolemur.controller.QuestionController;
import ua.jalveria.dev.demolemur.controller.SessionController;
import ua.jalveria.dev.demolemur.controller.SharedPreferencesController;
import ua.jalveria.dev.demolemur.controller.jsoncontroller.ResponseJsonController;
import ua.jalveria.dev.demolemur.dao.model.PollTable;
import ua.jalveria.dev.demolemur.dao.model.Session;
import ua.jalveria.dev.demolemur.dao.service.AnswersTableService;
import ua.jalveria.dev.demolemur.dao.service.OldAnswersTableService;
import ua.jalveria.dev.demolemur.dao.service.QuotaService;
import ua.jalveria.dev.demolemur.dao.service.SessionsService;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Quota;
import ua.jalveria.dev.demolemur.queryactivity.model.InterruptedSessionAlertDialog;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForQuery;
import ua.jalveria.dev.demolemur.queryactivity.model.interfaces.InterruptListener;

public class LastFragmentViewModel extends ViewModel implements InterruptListener {

    /**
     * Item counter copied from the session in init; written back to the session only when a
     * non-test poll ends with status "1".
     */
    private double mCounterThisQuestion;
    private List<Answer> mAnsweredQuestions;
    private Session mSessionTable;
    private List<Answer> mAnswers;
    private PollTable mPoll;
    private String mTypeSession;

    /**
     * Posted true once the session has been saved or discarded.
     */
    private final MutableLiveData<Boolean> finish = new MutableLiveData<>();

    /**
     * Posted true just before a background save starts.
     */
    private final MutableLiveData<Boolean> finProgress = new MutableLiveData<>();

    public LastFragmentViewModel() {

    }

    /**
     * Each subdirectory of the session's photo folder is named by a question id. A directory is
     * deleted when mAnswers holds no answer for that id, so photos of unanswered questions are
     * removed.
     */
    private void delNotUsedPhoto() {

        File[] dirs = FileController.getPhotoDirBySession(mSessionTable.getProjectId(), mSessionTable.getId()).listFiles();

        if (dirs != null) {
            for (File dir : dirs) {
                if (dir.isDirectory()) {
                    String questId = dir.getName();
                    boolean hasThisQuest = !AnswerController.getAllAnswersByQuestId(mAnswers, questId).isEmpty();
                    if (!hasThisQuest)
                        FileController.deleteDir(dir);
                }
            }
        }
    }

    public LiveData<Boolean> getFinish() {
        return finish;
    }

    private void finish() {
        finish.postValue(true);
    }

    /**
     * Logs the session id, screener, type, the counts of audio and attached files, and then the
     * full response JSON as a separate entry.
     */
    private void saveLog() {

        final List<File> AUDIO_LIST = FileController.getAllAudioBySession(mSessionTable);
        final List<File> ATTACH_TASK_FILES_LIST = FileController.readAllAttachFilesBySession(mSessionTable);
        String str = "saveSession - id " + mSessionTable.getId() +
                ", screener " + mSessionTable.getScreener() +
                ", type " + mSessionTable.getTypeSession() +
                ", number of audio files " + AUDIO_LIST.size() +
                ", number of attach files " + ATTACH_TASK_FILES_LIST.size();
        LemurLogger.writeLogMessage(Log.INFO, getClass().getName(), str);

        str = "ResponseJson - " + mSessionTable.getResponseJson();
        LemurLogger.writeLogMessage(Log.INFO, getClass().getName(), str);
    }

    /**
     * Runs on a worker thread. A non-test session is finalised and stored; a test session is
     * deleted instead. Both paths then clear the container and post finish.
     */
    private void saveSession() {

        SharedPreferencesController controller = new SharedPreferencesController(LemurApp.getContext());
        controller.saveShowInterrupted(0);

        if (!isTestTypeSession()) {

            // Normalises the poll status: null or "" becomes "0", and "0" becomes "1". For
            // example, null gives "1" and "2" stays "2".
            String poll = mPoll.getStatusPoll();
            poll = poll == null || poll.isEmpty() ? "0" : poll;
            poll = poll.equals("0") ? "1" : poll;

            AnswerController.saveStatusPoll(mAnswers, poll);

            // The poll is rebuilt after saveStatusPoll changed the answers, so the response JSON
            // carries the new status.
            mPoll = PollTableController.getPollFromAnswerList(mAnswers);

            Map<String, Integer> tmpQuotaCounterMap = controller.getTheseCurrentQuotaCounters();
            List<Quota> closeQuotas;

            // Only status "1" stores the item counter and adds the current quota counters to the
            // quotas; any other status only reads the matching quotas.
            if (poll.equals("1")) {
                mSessionTable.setItemCount(mCounterThisQuestion);
                new QuotaService().increaseQuotaCounter(tmpQuotaCounterMap);
                closeQuotas = new QuotaService().addCountersByTheseCurrent(tmpQuotaCounterMap);
            } else
                closeQuotas = new QuotaService().readQuotasByTheseCurrent(tmpQuotaCounterMap);

            mSessionTable.setCloseQuotas(closeQuotas);

            String TheseCurrentJson = new SharedPreferencesController(LemurApp.getContext()).getArrayTheseCurrentJson();
            mSessionTable.setArrayTheseCurrent(TheseCurrentJson);

            String responseJson = ResponseJsonController.getResponseByAnswerAndPoll(mSessionTable, mAnswers, mPoll);

            if (responseJson != null && !responseJson.isEmpty())
                mSessionTable.setResponseJson(responseJson);

            mSessionTable.setSendSession("0");
            // Integer.parseInt throws NumberFormatException if the status is not numeric.
            mSessionTable.setScreener(Integer.parseInt(poll));

            // The session is updated before the answer rows are deleted, so the response JSON
            // built from them is already stored.
            new SessionsService().update(mSessionTable);

            saveLog();

            new AnswersTableService().deleteAllBySessionId(mSessionTable.getId());
            AnswerController.deleteOldAnswers(mAnswers);

            // Resets the current quota counters to an empty map so they are not carried into the
            // next session.
            new SharedPreferencesController(LemurApp.getContext()).saveTheseCurrentQuotaCounters(new HashMap<String, Integer>());

            delNotUsedPhoto();

        } else {
            if (mSessionTable != null) {
                new SessionsService().delete(mSessionTable, true);
            }
        }

        ContainerForQuery.getInstance().clean();
        finish();
    }

    public String getSessionId() {
        return mSessionTable.getId();
    }

    public LiveData<Boolean> getFinProgress() {
        return finProgress;
    }

    /**
     * Must be called before the other methods, which dereference the fields set here. If no
     * session is found, finish is posted at once, and the "Session is lost" toast appears only
     * when no answered questions exist either.
     */
    public void init(String sessionId) {

        mAnswers = ContainerForQuery.getInstance().getAnswers();

        mPoll = PollTableController.getPollFromAnswerList(mAnswers);

        mSessionTable = new SessionsService().readSessionById(sessionId);

        mAnsweredQuestions = new OldAnswersTableService().getAnsweredQuestions(sessionId);

        if (mSessionTable != null) {

            mCounterThisQuestion = mSessionTable.getAllItemCount();

            mTypeSession = mSessionTable.getTypeSession();
            // An empty type is stored as "0", which isTestTypeSession treats as a test session.
            mTypeSession = mTypeSession.isEmpty() ? "0" : mTypeSession;
        } else {
            if (mAnsweredQuestions == null) {
                ErrorController.showFalseToast("Session is lost...");
            }
            finish();
        }

        // Runs even when the session was not found, writing the container counter plus one as the
        // session's item count.
        if (mAnsweredQuestions != null)
            SessionController.updateItemsCounterInSession(ContainerForQuery.getInstance().getCounter() + 1, sessionId);
    }

    /**
     * With isInterrupted false the session is saved like a normal finish. Otherwise it is kept as
     * interrupted, or dropped when nothing was answered or it is a test.
     */
    @Override
    public void interrupt(boolean isInterrupted, String userName) {

        finProgress.postValue(true);

        new Thread(() -> {

            if (!isInterrupted) {
                saveSession();
            } else {
                // A null answered-question list counts as zero items, which leads to deleting the
                // session.
                int items = mAnsweredQuestions != null ? mAnsweredQuestions.size() : 0;

                Gson gson = new Gson();

                if (items == 0 || isTestTypeSession()) {

                    AnswerController.deleteOldAnswers(mAnswers);
                    new SessionsService().delete(mSessionTable, true);

                } else {

                    mPoll = PollTableController.getPollFromAnswerList(mAnswers);

                    String responseJson = ResponseJsonController.getResponseByAnswerAndPoll(mSessionTable, mAnswers, mPoll);

                    if (responseJson != null && !responseJson.isEmpty())
                        mSessionTable.setResponseJson(responseJson);

                    mSessionTable.setSendSession("0");

                    SharedPreferencesController controller = new SharedPreferencesController(LemurApp.getContext());
                    controller.saveShowInterrupted(0);

                    // Unlike saveSession, "0" is not mapped to "1" here, so an interrupted session
                    // keeps screener 0 when no status was set.
                    String poll = mPoll.getStatusPoll();

                    poll = poll == null || poll.isEmpty() ? "0" : poll;

                    mSessionTable.setScreener(Integer.parseInt(poll));

                    String answersJson = gson.toJson(mAnswers);

                    // The user name and a Gson dump of the current answers are stored, so the
                    // interrupted session can be restored later.
                    new OldAnswersTableService().updateComments(getSessionId(), userName);
                    new OldAnswersTableService().updateOldAnswersJson(getSessionId(), answersJson);

                    Map<String, Integer> tmpQuotaCounterMap = controller.getTheseCurrentQuotaCounters();
                    // Quotas are only read here; interrupted sessions never increase quota
                    // counters.
                    List<Quota> closeQuotas = new QuotaService().readQuotasByTheseCurrent(tmpQuotaCounterMap);
                    mSessionTable.setCloseQuotas(closeQuotas);

                    String TheseCurrentJson = new SharedPreferencesController(LemurApp.getContext()).getArrayTheseCurrentJson();
                    mSessionTable.setArrayTheseCurrent(TheseCurrentJson);

                    // If no response JSON was produced now or earlier, the session has nothing to
                    // send and is deleted rather than updated.
                    if (mSessionTable.getResponseJson() == null || mSessionTable.getResponseJson().isEmpty()) {
                        new SessionsService().delete(mSessionTable, true);
                    } else {
                        new SessionsService().update(mSessionTable);
                        delNotUsedPhoto();
                    }

                }
            }

            ContainerForQuery.getInstance().clean();
            finish();
        }).start();
    }

    /**
     * A null, empty or "0" type counts as a test; for example, type "2" is a real session.
     */
    public boolean isTestTypeSession() {
        return mTypeSession == null || mTypeSession.isEmpty() || mTypeSession.equals("0");
    }

    /**
     * Clears the forward-navigation flag before going back a question.
     */
    public void onBackClick(AppCompatActivity activity) {

        LemurApp.setToNextQuestion(false);

        QuestionController.previousQuestionButton(activity);
    }

    /**
     * Sets the forward-navigation flag and saves on a worker thread, so database and file work
     * stays off the caller's thread.
     */
    public void onFinishClick() {

        finProgress.postValue(true);

        new Thread(() -> {

            LemurApp.setToNextQuestion(true);

            saveSession();

        }).start();
    }

    /**
     * Runs on the caller's thread. A non-test session with no response JSON is deleted outright.
     * One with JSON has its answers marked with status "0" and opens the interrupt dialog, which
     * receives this object as its listener.
     */
    public void stopPoll(AppCompatActivity activity) {

        if (!isTestTypeSession()) {

            if (mSessionTable.getResponseJson() == null || mSessionTable.getResponseJson().isEmpty()) {
                new SessionsService().delete(mSessionTable, true);
                finish();
            } else {
                AnswerController.saveStatusPoll(mAnswers, "0");
                new InterruptedSessionAlertDialog(activity, this).show();
            }

        } else {
            // For a test session this saves on a worker thread, which deletes the session, while
            // finish is also posted here straight away.
            interrupt(false, "");
            finish();
        }

        ContainerForQuery.getInstance().clean();
    }
}

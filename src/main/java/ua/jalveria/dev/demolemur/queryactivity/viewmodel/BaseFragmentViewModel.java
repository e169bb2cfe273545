/*
 * Holds the state of one question screen in a poll session and runs its navigation and session
 * bookkeeping. init takes the shared answer list and the current item from the ContainerForQuery
 * singleton, gets sessionId from the answers and counts the questions already answered.
 * replacingFlowBlockInQuestion then builds the question text and the filtered variants. goNext
 * merges new answers, checks repeats, quotas and screens, saves the response JSON and moves on;
 * goBack, stopPoll and interrupt move back or end the session by saving or deleting it. The UI
 * hears about errors, finishing and button state only through LiveData posts.
 */
package ua.jalveria.dev.demolemur.queryactivity.viewmodel;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.controller.ContainerForFragmentController;
import ua.jalveria.dev.demolemur.controller.FileController;
import ua.jalveria.dev.demolemur.controller.FragmentController;
import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.controller.PollTableController;
import ua.jalveria.dev.demolemur.controller.QuestionController;
import ua.jalveria.dev.demolemur.controller.SessionController;
import ua.jalveria.dev.demolemur.controller.SharedPreferencesController;
import ua.jalveria.dev.demolemur.controller.jsoncontroller.ResponseJsonController;
import ua.jalveria.dev.demolemur.dao.model.PollTable;
import ua.jalveria.dev.demolemur.dao.model.Session;
import ua.jalveria.dev.demolemur.dao.model.SessionItemStatistic;
import ua.jalveria.dev.demolemur.dao.service.AnswersTableService;
import ua.jalveria.dev.demolemur.dao.service.OldAnswersTableService;
import ua.jalveria.dev.demolemur.dao.service.QuotaService;
import ua.jalveria.dev.demolemur.dao.service.SessionsService;
import ua.jalveria.dev.demolemur.dao.service.ShowQuestionTableService;
import ua.jalveria.dev.demolemur.flow.controller.FlowQuestionParser;
import ua.jalveria.dev.demolemur.logic.LogicController;
import ua.jalveria.dev.demolemur.model.exception.ValidateException;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.Item;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.QuestionSettings;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;
import ua.jalveria.dev.demolemur.queryactivity.controller.QuestionTextBuilder;
import ua.jalveria.dev.demolemur.queryactivity.model.InterruptedSessionAlertDialog;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForQuery;
import ua.jalveria.dev.demolemur.queryactivity.model.interfaces.InterruptListener;

public class BaseFragmentViewModel extends ViewModel implements InterruptListener {

    private final MutableLiveData<Boolean> showBackButton = new MutableLiveData<>();
    private final MutableLiveData<Boolean> onClickButtonClean = new MutableLiveData<>();
    private final MutableLiveData<Boolean> finish = new MutableLiveData<>();
    private final MutableLiveData<String> error = new MutableLiveData<>();

    private QUESTION question;
    private String questionHTML;
    private List<VARIANT> variants;
    private List<Answer> answers;
    /**
     * Holds the question's number as a double; getCounterThisQuestion cuts it down to an int.
     */
    private double counterThisQuestion;
    /**
     * Number of questions answered earlier in this session. Zero lets goBack stop the poll and
     * makes interrupt delete the session instead of saving it.
     */
    private int countAnsweredQuestion;
    private String sessionId;

    public void showError(Context context, @StringRes int errorRes) {
        showError(context.getString(errorRes));
    }

    public void showError(String error) {
        this.error.postValue(error);
    }

    /**
     * When the service returns no list, the count is set to zero and the session's item counter is
     * reset to 0 as well.
     */
    private void checkAnsweredQuestions(String sessionId) {
        List<Answer> answersList = new OldAnswersTableService().getAnsweredQuestions(getOldAnswersList());
        if (answersList != null) {
            countAnsweredQuestion = answersList.size();
        } else {
            countAnsweredQuestion = 0;
            SessionController.updateItemsCounterInSession(0, sessionId);
        }
    }

    /**
     * Photo subfolders are named by question ID. A folder is deleted when answers has no answer
     * for that question, and nothing happens when the folder listing is null or answers is null.
     */
    private void delNotUsedPhoto() {
        File DIR_PHOTOS = FileController.getPhotoDirBySession(question.getPOLLID(), sessionId);
        File[] dirs = DIR_PHOTOS.listFiles();
        if (dirs == null)
            return;
        for (File dir : dirs) {
            if (dir.isDirectory()) {
                String idQuest = dir.getName();
                if (answers != null && AnswerController.getAllAnswersByQuestId(answers, idQuest).isEmpty()) {
                    FileController.deleteDir(dir);
                }
            }
        }
    }

    private void resetResponseInSession(Session session) {
        PollTable poll = PollTableController.getPollFromAnswerList(answers);
        String responseJson = ResponseJsonController.getResponseByAnswerAndPoll(session, answers, poll);
        // The stored response JSON is replaced only when a non-empty one is built, so a failed
        // build keeps the earlier JSON.
        if (responseJson != null && !responseJson.isEmpty())
            session.setResponseJson(responseJson);
        session.setArrayTheseCurrent(new SharedPreferencesController(LemurApp.getContext()).getArrayTheseCurrentJson());
    }

    private void resetScreenerInSession(boolean screener, Session session, String comment) {
        // Without a screener, the screener value becomes 4 and the stored answers, old answers,
        // unused photos and quota counters (set to an empty map) are all wiped. With a screener,
        // it becomes 0 and the in-memory answers are saved as JSON into the old-answers table
        // along with the comment.
        if (!screener) {
            session.setScreener(4);
            new AnswersTableService().deleteAllBySessionId(session.getId());
            AnswerController.deleteOldAnswers(answers);
            delNotUsedPhoto();
            new SharedPreferencesController(LemurApp.getContext()).saveTheseCurrentQuotaCounters(new HashMap<>());
        } else {
            session.setScreener(0);
            Gson gson = new Gson();
            String oldAnswersJson = gson.toJson(answers);
            new OldAnswersTableService().updateComments(sessionId, comment);
            new OldAnswersTableService().updateOldAnswersJson(sessionId, oldAnswersJson);
        }
    }

    private void resetStatusPoll() {
        // Removes every STATUS_POLL answer first, so the list ends up with exactly one, whose
        // value is "0".
        answers.removeAll(AnswerController.getAllAnswersByQuestId(answers, "STATUS_POLL"));
        Answer answerStatus = AnswerController.returnNewAnswer("STATUS_POLL", null, "STATUS_POLL",
                "0", null, question.getRepeatN());
        answers.add(answerStatus);
    }

    /**
     * The response JSON is built from the in-memory answers before the screener reset deletes the
     * stored ones. The session is kept only if it then has a non-empty response JSON; otherwise it
     * is deleted.
     */
    private void saveSession(boolean screener, Session session, String comment) {
        resetResponseInSession(session);
        session.setSendSession("0");

        new SharedPreferencesController(LemurApp.getContext()).saveShowInterrupted(0);
        resetScreenerInSession(screener, session, comment);

        // These counters are read after resetScreenerInSession, so on the non-screener path they
        // are the empty map saved just before.
        Map<String, Integer> arrayTheseCurrent = new SharedPreferencesController(LemurApp.getContext())
                .getTheseCurrentQuotaCounters();
        QuotaService daoQuota = new QuotaService();
        session.setCloseQuotas(daoQuota.readQuotasByTheseCurrent(arrayTheseCurrent));

        session.setArrayTheseCurrent(new SharedPreferencesController(LemurApp.getContext()).getArrayTheseCurrentJson());

        if (session.getResponseJson() != null && !session.getResponseJson().isEmpty()) {
            new SessionsService().update(session);
        } else  {
            new SessionsService().delete(session, true);
        }
    }

    /**
     * Saves 1 when test mode is 0, and 0 for any other test mode.
     */
    private void showInterruptedSessionsAtStart() {
        SharedPreferencesController sPref = new SharedPreferencesController(LemurApp.getContext());
        int showInterrupted = 0;
        if (sPref.getTestMode() == 0) {
            showInterrupted = 1;
        }
        sPref = new SharedPreferencesController(LemurApp.getContext());
        sPref.saveShowInterrupted(showInterrupted);
    }

    public void cleanOldAnswers() {
        AnswerController.saveOldAnswers(getAnswers(), sessionId, question.getID());
    }

    public void clickButtonClean() {
        onClickButtonClean.postValue(true);
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    public int getCounterThisQuestion() {
        return (int) counterThisQuestion;
    }

    public LiveData<String> getError() {
        return error;
    }

    public LiveData<Boolean> getFinish() {
        return finish;
    }

    public List<Answer> getOldAnswersList() {
        return new OldAnswersTableService().getAllOldAnswersBySession(sessionId);
    }

    public LiveData<Boolean> getOnClickButtonClean() {
        return onClickButtonClean;
    }

    public QUESTION getQuestion() {
        return question;
    }

    public String getQuestionHTML() {
        return questionHTML;
    }

    public String getQuestionId() {
        return question.getID();
    }

    public String getSessionId() {
        return sessionId;
    }

    public LiveData<Boolean> getShowBackButton() {
        return showBackButton;
    }

    public List<VARIANT> getVariants() {
        return variants;
    }

    /**
     * From the first item (counter below 1), a session with no answered questions is stopped and
     * any other shows the first-question error; later items go to the previous question.
     */
    public void goBack(AppCompatActivity activity) {
        LemurApp.setToNextQuestion(false);
        ContainerForQuery containerForQuery = ContainerForQuery.getInstance();
        int counter = containerForQuery.getCounter();

        showInterruptedSessionsAtStart();
        if (counter < 1) {
            if (countAnsweredQuestion == 0) {
                stopPoll(activity);
            } else {
                showError(activity, R.string.this_is_first_query);
            }
        } else {
            QuestionController.previousQuestionButton(activity);
        }
    }

    public void goNext(AppCompatActivity activity, List<Answer> answers) {
        ContainerForQuery containerForQuery = ContainerForQuery.getInstance();
        boolean next = true;

        LemurApp.setToNextQuestion(true);
        containerForQuery.setNextRepeat(true);
        showInterruptedSessionsAtStart();

        // The new answers join the shared list, and the container gets that same list.
        this.answers.addAll(answers);
        containerForQuery.setAnswers(this.answers);

        // When an interrupt is found inside a repeat, repeating stops and the quota and screen
        // checks are skipped, so next stays true.
        if (QuestionController.checkInterruptInRepeat(question, this.answers)) {
            containerForQuery.setNextRepeat(false);
        }else {
            // The loop does not stop at the first failure, so every answer that fails a quota or
            // screen check gets its poll status filled.
            for (Answer answer : answers) {
                if (QuestionController.checkQuotasAndScreen(question.getID(), answer).contains(false)) {
                    next = false;
                    ContainerForFragmentController.fillingStatusPollInDependingOnQuotasAndScreens(question.getID(), answer);
                }
            }
        }

        if (next) {
            // Any old STATUS_POLL answers are dropped, and a status of "0" is saved before the
            // response is built.
            this.answers.removeAll(AnswerController.getAllAnswersByQuestId(this.answers, "STATUS_POLL"));
            containerForQuery.setAnswers(AnswerController.saveStatusPoll(this.answers, "0"));

            PollTable poll = PollTableController.getPollFromAnswerList(this.answers);
            // The session is looked up by the poll's getQuId, not by the sessionId field.
            Session session = new SessionsService().readSessionById(poll.getQuId());

            if (session != null) {
                String responseJson = ResponseJsonController.getResponseByAnswerAndPoll(session, this.answers, poll);
                // The session is updated only when a non-empty response JSON is built.
                if (responseJson != null && !responseJson.isEmpty()){
                    session.setResponseJson(responseJson);
                    session.setArrayTheseCurrent(new SharedPreferencesController(activity).
                            getArrayTheseCurrentJson());

                    new SessionsService().update(session);
                }
            }

            AnswerController.setAnswersCounterForButtonBack();
            QuestionController.nextQuestionButton(activity);
        } else {
            // When a check fails, the back-button counter is still updated, but the last question
            // fragment is shown instead of moving forward.
            AnswerController.setAnswersCounterForButtonBack();
            FragmentController.getLastQuestionFragment(activity);
        }
    }

    public void init() {
        answers = ContainerForQuery.getInstance().getAnswers();
        // A missing container list is replaced by a new empty list, but that list is not stored
        // back into the container.
        if (answers == null) {
            answers = new ArrayList<>();
        }

        sessionId = SessionController.getSessionIdFromAnswers(answers);
        checkAnsweredQuestions(sessionId);

        // Any exception, such as a counter past the end of the items, is swallowed, and question
        // keeps its earlier value, which is null on the first call.
        try {
            Item item;
            int counter = ContainerForQuery.getInstance().getCounter();
            item = ContainerForQuery.getInstance().getItems().get(counter);
            question = item.getQUESTION();
            counterThisQuestion = question.getNumber();

            // The back button is hidden only for question number 1; this method never posts true.
            if (counterThisQuestion == 1) {
                showBackButton.postValue(false);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void interrupt(boolean screener, String comment) {
        // The poll status is reset to "0" before the session is either saved or deleted.
        resetStatusPoll();

        Session session = new SessionsService().readSessionById(sessionId);
        if (session != null) {
            // The session is deleted outright when nothing has been answered yet or its type is
            // not "1"; otherwise it is saved with the screener choice. If no session is found,
            // only the finish signal is posted.
            if (countAnsweredQuestion == 0 || !session.getTypeSession().equals("1")) {
                new SessionsService().delete(session, true);
            } else {
                saveSession(screener, session, comment);
                delNotUsedPhoto();
            }
        }
        isFinish();
    }

    public boolean isAutoResponse() {
        String autoResponse = question != null
                ? question.getAUTORESPONSE()
                : "";
        // Needs variants from replacingFlowBlockInQuestion, and is true only for a non-empty,
        // non-"0" value when there is exactly one variant.
        return autoResponse != null && !autoResponse.isEmpty() && !autoResponse.equals("0") && variants.size() == 1;
    }

    public boolean isAutoSubmit() {
        String autoSubmit = question.getAUTOSUBMIT();
        // As a side effect, AUTOSUBMIT "1" sets both the minimum and maximum answers to the
        // variant count, for example "3" and "3" with three variants. Other non-zero values such
        // as "2" can still return true without this change.
        if (autoSubmit != null && autoSubmit.equals("1")) {
            if (question.getSETTINGS() == null) {
                QuestionSettings settingsDB = new QuestionSettings();
                question.setSETTINGS(settingsDB);
            }
            question.getSETTINGS().setMINANSWER("" + variants.size());
            question.getSETTINGS().setMAXANSWER("" + variants.size());
        }
        // Returns true only if the question has not yet been marked as shown in this session.
        return autoSubmit != null && !autoSubmit.isEmpty() && !autoSubmit.equals("0") &&
                !new ShowQuestionTableService().questionIsShow(sessionId, question);
    }

    public void isFinish() {
        finish.postValue(true);
    }

    public boolean isNeedRecordAudio() {
        return true;
    }

    public void questionIsShow() {
        new ShowQuestionTableService().add(sessionId, question);
    }

    public LiveData<SessionItemStatistic> readSessionItemStatistic() {
        return new SessionsService().readSessionItemStatistic(sessionId);
    }

    public void replacingFlowBlockInQuestion() {
        if (question != null) {
            question = new FlowQuestionParser().replacingFlowBlockInQuestion(question);
            questionHTML = QuestionTextBuilder.getText(question);

            boolean needFilter = true;
            // Variants are filtered by their conditions against the answers currently held by the
            // container.
            variants = question.getVariantsWithCondition(needFilter, ContainerForQuery.getInstance().getAnswers());
        }
    }

    public void setAnswers(List<Answer> answers){
        this.answers = answers;
    }

    public void stopPoll(AppCompatActivity activity) {
        Session session = new SessionsService().readSessionById(sessionId);
        // Only sessions of type "1" can show the interrupt dialog, and only when a response JSON
        // is already saved; the dialog gets this view model as its InterruptListener.
        if (session != null && session.getTypeSession().equals("1")) {
            String resJSON = session.getResponseJson();

            if (resJSON != null && !resJSON.isEmpty()) {
                Dialog dialog = new InterruptedSessionAlertDialog(activity, this);
                if (activity != null)
                    dialog.show();
                else
                    dialog.dismiss();
            } else {
                // Type "1" sessions with no saved response are deleted straight away and the
                // screen finishes.
                new SessionsService().delete(session, true);
                isFinish();
            }

            LemurLogger.writeLogMessage(Log.INFO, getClass().getName(), "stopSession - id "+ session.getId() +
                    ", screener "+ session.getScreener() + ", type "+ session.getTypeSession());
            LemurLogger.writeLogMessage(Log.INFO, getClass().getName(), "ResponseJson - " + resJSON);

        } else {
            // Every other session type goes through interrupt, which posts finish itself, so
            // finish is posted twice.
            interrupt(false, "");
            isFinish();
        }
    }

    /**
     * Validates the given answers together with the already collected ones.
     */
    public boolean validateErrorsInVariants(List<Answer> answers) {
        // A null list counts as valid.
        if (answers == null)
            return true;

        // Merging through a HashSet drops duplicates by Answer's equals and hashCode, and the
        // order of answers is not kept.
        Set<Answer> set = new HashSet<>(answers);
        set.addAll(getAnswers());
        answers = new ArrayList<>(set);
        try {
            return LogicController.validateErrorsInVariants(question, answers);
        } catch (ValidateException e) {
            // A validation failure posts its message to the error LiveData and reports the answers
            // as invalid.
            showError(e.getMessage());
            return false;
        }
    }
}

/*
 * Prepares a questionnaire session on a background thread and exposes its state to the screen
 * through LiveData. start launches one worker thread that either creates and loads a new session
 * (initializeSession) or reloads an existing one (continueSession). Both paths read the Session
 * row, parse the project JSON into anketa, collect quota answers for the session's location, and
 * sort screen conditions into flowConditions and screenAnswers. The shared answers list is first
 * filled from stored old answers; for a new session it is then replaced with system answers. On
 * success the main-thread handler swaps in the language question fragment, and any exception ends
 * in showError, which posts the finish signal.
 */
package ua.jalveria.dev.demolemur.queryactivity.viewmodel;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.controller.DateController;
import ua.jalveria.dev.demolemur.controller.ErrorController;
import ua.jalveria.dev.demolemur.controller.FileController;
import ua.jalveria.dev.demolemur.controller.FragmentController;
import ua.jalveria.dev.demolemur.controller.LangsController;
import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.controller.QuotasAnswerController;
import ua.jalveria.dev.demolemur.controller.SharedPreferencesController;
import ua.jalveria.dev.demolemur.controller.gps.GPSHelper;
import ua.jalveria.dev.demolemur.dao.model.ProjectTable;
import ua.jalveria.dev.demolemur.dao.model.Session;
import ua.jalveria.dev.demolemur.dao.model.SessionItemStatistic;
import ua.jalveria.dev.demolemur.dao.service.LocationService;
import ua.jalveria.dev.demolemur.dao.service.OldAnswersTableService;
import ua.jalveria.dev.demolemur.dao.service.PollForTaskLazyService;
import ua.jalveria.dev.demolemur.dao.service.ProjectTableService;
import ua.jalveria.dev.demolemur.dao.service.SessionsService;
import ua.jalveria.dev.demolemur.model.pojo.Anketa;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.CONDITION;
import ua.jalveria.dev.demolemur.model.pojo.ITEMCONDITION;
import ua.jalveria.dev.demolemur.model.pojo.Project;
import ua.jalveria.dev.demolemur.model.pojo.Screen;
import ua.jalveria.dev.demolemur.projectactivity.model.PollForTaskLazy;
import ua.jalveria.dev.demolemur.queryactivity.controller.MediaRecorderController;
import ua.jalveria.dev.demolemur.queryactivity.fragments.LangQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.model.container.QuotasAnswer;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ScreenAnswer;

public class QueryActivityViewModel extends ViewModel {
    /**
     * Bound to the main looper so the fragment replacement requested from the worker thread in
     * start runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final SessionsService sessionsService;
    private final String projectId;
    private final int locId;
    private final String audioRecord;
    private final int allItemCount;
    /**
     * Keyed by the flow id of each screen's CONDITION and filled only by fillScreenAnswerList.
     */
    private final Map<String, List<LinkedTreeMap>> flowConditions;
    private final List<ScreenAnswer> screenAnswers;
    private final List<QuotasAnswer> quotasAnswers;
    private boolean isGpsProviderEnabled;
    private boolean continueSession;
    private String sessionId;
    private Anketa anketa;
    private List<Answer> answers;
    /**
     * Set to "1" or "0" by fillTypeSession, and only on the new-session path; "0" is the value
     * treated as test mode by showTypeSessionBar and buildTempAnswer.
     */
    private String typeSession;

    /**
     * These LiveData fields are written with postValue because the writers run on the worker
     * thread started in start.
     */
    private final MutableLiveData<Boolean> showProgress = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showQuestionProgress = new MutableLiveData<>();
    private final MutableLiveData<Boolean> thisIsFinish = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isTestMode = new MutableLiveData<>();
    private final MutableLiveData<Boolean> hideItemCount = new MutableLiveData<>();
    private final MutableLiveData<SessionItemStatistic> thisItemCountStatistic = new MutableLiveData<>();
    /**
     * isStart is true while a worker from start is running and blocks a second start; threadCount
     * only feeds the log messages.
     */
    private final AtomicBoolean isStart = new AtomicBoolean(false);
    private final AtomicInteger threadCount = new AtomicInteger(0);

    public QueryActivityViewModel(SessionsService sessionsService, String projectId, int locId, String sessionId,
                                  String audioRecord, int allItemCount, boolean continueSession) {
        this.sessionsService = sessionsService;
        this.projectId = projectId;
        this.locId = locId;
        this.sessionId = sessionId;
        this.audioRecord = audioRecord;
        this.allItemCount = allItemCount;
        this.continueSession = continueSession;

        this.answers = new ArrayList<>();
        this.flowConditions = new HashMap<>();
        this.screenAnswers = new ArrayList<>();
        this.quotasAnswers = new ArrayList<>();
    }

    /**
     * The same questionId is passed as both of the first two arguments to
     * AnswerController.buildNewAnswer.
     */
    private void addNewAnswerForPoll(String questionId, String answerId) {
        Answer answer = AnswerController.buildNewAnswer(questionId, questionId, null, answerId, null);
        answers.add(answer);
    }

    /**
     * Replaces answers with eight system answers describing the session, so anything loaded before
     * by preparationAnswers is discarded. With no GPS fix both coordinates stay empty strings;
     * otherwise they use seven decimals and Locale.US so the separator is always a dot, e.g. 50.45
     * becomes "50.4500000".
     */
    private void buildTempAnswer(Project project, Session session) {
        answers.clear();

        String startLatitude = "";
        String startLongitude = "";

        Location location = GPSHelper.getLocation();
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            startLatitude = String.format(Locale.US, "%.7f", latitude);
            startLongitude = String.format(Locale.US, "%.7f", longitude);
        }

        String sessionId = session.getId();
        String dateStart = String.valueOf(session.getDateStart());
        // TEST_MODE inverts typeSession: "0" gives "1", any other value gives "0". typeSession
        // must already be set by fillTypeSession, otherwise equals throws NullPointerException.
        String testMode = typeSession.equals("0") ? "1" : "0";

        addNewAnswerForPoll("POLL_SESSION_ID", sessionId);
        addNewAnswerForPoll("REGISTER_DEVICE_ID", LemurApp.getThisDeviceId());
        addNewAnswerForPoll("POLL_ID", project.getID());
        addNewAnswerForPoll("STATUS_POLL", "0");
        addNewAnswerForPoll("DATE_START", dateStart);
        addNewAnswerForPoll("TEST_MODE", testMode);
        addNewAnswerForPoll("START_LATITUDE", startLatitude);
        addNewAnswerForPoll("START_LONGITUDE", startLongitude);
    }

    /**
     * The type bar is shown as not test mode because "1" is passed. A null or empty sessionId
     * throws before anything loads. preparationAnswers must run before selectLang, which needs the
     * LANG_POLL answer, and returnProject must run before selectLang, which writes into anketa.
     */
    private void continueSession() {
        showTypeSessionBar("1");

        if (sessionId == null || sessionId.isEmpty()) {
            throw new RuntimeException(LemurApp.getContext().getString(R.string.error_create_session));
        }
        try {
            preparationAnswers();

            Session session = returnSession();
            Project project = returnProject(session);
            selectLang(project);
            fillScreenAnswerList(project);

            // Quota counters saved with the session, if present, are copied into shared
            // preferences.
            Map<String, Integer> mapArrayTheseCurrent = session.getMapArrayTheseCurrent();
            if (mapArrayTheseCurrent != null) {
                SharedPreferencesController preferencesController = new SharedPreferencesController(
                        LemurApp.getContext());
                preferencesController.saveTheseCurrentQuotaCounters(mapArrayTheseCurrent);
            }
        } catch (OutOfMemoryError e) {
            throw new RuntimeException(LemurApp.getContext().getString(R.string.error_out_of_memory));
        }
    }

    /**
     * Creates a row only when no session id was given; otherwise the existing id is used as is.
     * The new Session gets the current time, the project version from PollForTaskLazy,
     * typeSession, allItemCount and locId. sessionId is taken from the new object before insert so
     * the later returnSession reads this row.
     */
    private void createNewSession() throws ParseException {
        if (sessionId == null) {
            Long dateStart = DateController.getThisDateLong();
            PollForTaskLazy pollForTaskLazy = new PollForTaskLazyService().readByPollId(projectId);
            Session session = new Session(projectId, dateStart, typeSession, allItemCount, 0, locId, "",
                    pollForTaskLazy.getVersion(), Collections.emptyList());
            sessionId = session.getId();
            sessionsService.insert(session);
            LemurLogger.writeLogMessage(Log.INFO, this.getClass().getName(), "startNewSession, id - " + sessionId);
        }
    }

    /**
     * Uses the session's stored location id, not the locId field, to fetch quota answers.
     */
    private void fillQuotaAnswerList(Session session) {
        quotasAnswers.clear();
        int locId = session.getLocId();
        List<QuotasAnswer> quotasAnswerLocationList = QuotasAnswerController.getQuotasAnswerByLocation(locId);
        quotasAnswers.addAll(quotasAnswerLocationList);
    }

    /**
     * The map keys collapse repeated question ids, so each distinct id yields one ScreenAnswer,
     * and each of them receives the whole itemConditions list given here. E.g. conditions for Q1,
     * Q1, Q2 give two ScreenAnswers, each holding all three conditions.
     */
    private void fillScreenAnswerByItemConditions(List<ITEMCONDITION> itemConditions) {
        Map<String, List<ITEMCONDITION>> itemConditionsMap = new HashMap<>();
        for (ITEMCONDITION itemCondition : itemConditions) {
            itemConditionsMap.put(itemCondition.getQUESTIONID(), itemConditions);
        }

        for (Map.Entry<String, List<ITEMCONDITION>> entry : itemConditionsMap.entrySet()) {
            String key = entry.getKey();
            ScreenAnswer screenAnswer = new ScreenAnswer.Builder(key)
                    .setItemConditions(entry.getValue())
                    .builder();
            screenAnswers.add(screenAnswer);
        }
    }

    /**
     * A null screen list leaves both collections empty. A screen with a non-empty flow goes to
     * flowConditions under its flow id, and a later screen with the same id overwrites it. Other
     * screens add their item conditions to screenAnswers, and screens with neither are skipped.
     */
    private void fillScreenAnswerList(Project project) {
        flowConditions.clear();
        screenAnswers.clear();
        List<Screen> screens = project.getScreens();
        if (screens == null) {
            return;
        }
        for (Screen screen : screens) {
            CONDITION condition = screen.getCONDITION();
            List<LinkedTreeMap> flow = condition.getFlow();
            if (flow != null && !flow.isEmpty()) {
                flowConditions.put(condition.getFlowId(), flow);
            } else {
                List<ITEMCONDITION> itemConditions = condition.getItemConditions();
                if (itemConditions == null) {
                    continue;
                }
                fillScreenAnswerByItemConditions(itemConditions);
            }
        }
    }

    private void fillTypeSession() {
        SharedPreferencesController sharedPreferencesController = new SharedPreferencesController(
                LemurApp.getContext());
        // A stored test mode of 0 gives typeSession "1"; any other value gives "0", which
        // showTypeSessionBar shows as test mode.
        typeSession = sharedPreferencesController.getTestMode() == 0 ? "1" : "0";
        showTypeSessionBar(typeSession);
    }

    // Инициализация новой сессии
    private void initializeSession() {
        // The location check comes first so no session row is created for an unknown location.
        // fillTypeSession must precede createNewSession because the Session constructor and
        // buildTempAnswer both read typeSession.
        validateLocation();
        fillTypeSession();
        try {
            createNewSession();
        } catch (ParseException e) {
            // Wrapped so the failure reaches the catch block in start.
            throw new RuntimeException(e);
        }
        try {
            preparationAnswers();
            Session session = returnSession();
            Project project = returnProject(session);
            // Runs after preparationAnswers and clears its result, so a new session begins with
            // the system answers only.
            buildTempAnswer(project, session);
            fillScreenAnswerList(project);
        } catch (OutOfMemoryError e) {
            throw new RuntimeException(LemurApp.getContext().getString(R.string.error_out_of_memory));
        }
    }

    /**
     * Loads stored answers for the current sessionId; a null or empty result leaves answers empty.
     */
    private void preparationAnswers() {
        answers.clear();
        OldAnswersTableService oldAnswersController = new OldAnswersTableService();
        List<Answer> allOldAnswers = oldAnswersController.getAllOldAnswersBySession(sessionId);
        if (allOldAnswers != null && !allOldAnswers.isEmpty()) {
            answers.addAll(allOldAnswers);
        }
    }

    /**
     * Also stores the parsed Anketa in the anketa field, which selectLang and getAnketa rely on. A
     * missing table row, an unreadable file or JSON that parses to null all throw a
     * RuntimeException.
     */
    private Project returnProject(Session session) {
        String projectId = session.getProjectId();
        ProjectTableService service = new ProjectTableService();
        // check project table
        ProjectTable projectTable = service.readById(projectId);
        if (projectTable == null) {
            throw new RuntimeException("projectTable is null");
        }
        // get project
        File projectFile = new File(projectTable.getProjectJson());
        try {
            String anketaStr = FileController.readFromFile(projectFile);
            Gson gson = new Gson();
            anketa = gson.fromJson(anketaStr, Anketa.class);
            if (anketa == null) {
                throw new RuntimeException(LemurApp.getContext().getString(R.string.error_create_session));
            }
            return anketa.getProject();
        } catch (IOException e) {
            throw new RuntimeException(LemurApp.getContext().getString(R.string.error_create_session));
        }
    }

    private Session returnSession() {
        // Besides returning the session, this fills quotasAnswers; a missing row throws.
        Session session = sessionsService.readSessionById(sessionId);
        if (session == null) {
            throw new RuntimeException(LemurApp.getContext().getString(R.string.error_create_session));
        }
        fillQuotaAnswerList(session);
        return session;
    }

    private void selectLang(Project project) {
        // Narrows the project's languages to the one chosen in the LANG_POLL answer, mapping "ua"
        // to "uk". A missing LANG_POLL answer throws NullPointerException, which start reports
        // through showError. The narrowed project is written back into anketa, so returnProject
        // must have run.
        LinkedTreeMap<String, String> langs = project.getLangs();
        Answer oneAnswerByQuestId = AnswerController.getOneAnswerByQuestId(answers, "LANG_POLL");
        Objects.requireNonNull(oneAnswerByQuestId);
        String variantId = oneAnswerByQuestId.getVariantId();
        if (variantId != null && variantId.equals("ua")) {
            variantId = "uk";
        }
        LinkedTreeMap<String, String> langMap = LangsController.leaveOneLanguage(langs, variantId);
        project.setLangs(langMap);
        anketa.setProject(project);
    }

    private void showError(Exception e) {
        // Shows the exception message, logs it, then posts thisIsFinish so observers learn the
        // start failed.
        ErrorController.showFalseToast(e.getMessage());
        LemurLogger.writeLogMessage(Log.ERROR, this.getClass().getName(), e.getMessage());
        isFinish();
    }

    private void validateLocation() {
        LocationService locationService = new LocationService();
        // Throws for an unknown location id, so no session is created for it.
        if (locationService.readLocationById(locId) == null) {
            throw new RuntimeException("locForTaskTable = null");
        }
    }

    public Anketa getAnketa() {
        return anketa;
    }

    public List<Answer> getAnswers() {
        // Returns the list itself, so callers see and make changes in place; setAnswers swaps the
        // reference.
        return answers;
    }

    public String getAudioRecord() {
        return audioRecord;
    }

    public Map<String, List<LinkedTreeMap>> getFlowConditions() {
        return flowConditions;
    }

    public LiveData<Boolean> getHideItemCount() {
        return hideItemCount;
    }

    public LiveData<Boolean> getIsTestMode() {
        return isTestMode;
    }

    public int getLocId() {
        return locId;
    }

    public String getProjectId() {
        return projectId;
    }

    public List<QuotasAnswer> getQuotasAnswers() {
        return quotasAnswers;
    }

    public List<ScreenAnswer> getScreenAnswers() {
        return screenAnswers;
    }

    public String getSessionId() {
        return sessionId;
    }

    public LiveData<Boolean> getShowProgress() {
        return showProgress;
    }

    public LiveData<Boolean> getShowQuestionProgress() {
        return showQuestionProgress;
    }

    public LiveData<Boolean> getThisIsFinish() {
        return thisIsFinish;
    }

    public LiveData<SessionItemStatistic> getThisItemCountStatistic() {
        return thisItemCountStatistic;
    }

    public String getTypeSession() {
        return typeSession;
    }

    public void hideItemCount(boolean thisHide) {
        hideItemCount.postValue(thisHide);
    }

    public boolean isContinueSession() {
        return continueSession;
    }

    public void isFinish() {
        thisIsFinish.postValue(true);
    }

    public boolean isGpsProviderEnabled() {
        return isGpsProviderEnabled;
    }

    public boolean isSessionActive() {
        // True only while a worker thread from start is running.
        return isStart.get();
    }

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    public void setContinueSession(boolean continueSession) {
        this.continueSession = continueSession;
    }

    public void setGpsProviderEnabled(boolean gpsProviderEnabled) {
        this.isGpsProviderEnabled = gpsProviderEnabled;
    }

    public void setThisItemCountStatistic(SessionItemStatistic statistic) {
        thisItemCountStatistic.postValue(statistic);
    }

    public void showProgress(boolean thisShow) {
        showProgress.postValue(thisShow);
    }

    public void showQuestionProgress(boolean thisShow) {
        showQuestionProgress.postValue(thisShow);
    }

    public void showTypeSessionBar(@Nullable String typeSession) {
        // Only "0" counts as test mode; null or any other value posts false.
        isTestMode.postValue(typeSession != null && typeSession.equals("0"));
    }

    public void start(FragmentTransaction transaction) {
        // Locking on isStart and using getAndSet means a call made while a worker runs only logs.
        // The finally block hides progress and clears isStart after success or error, so a later
        // call can start again.
        synchronized (isStart) {
            if (!isStart.getAndSet(true)) {
                int threads = threadCount.incrementAndGet();
                LemurLogger.writeLogMessage(Log.INFO, this.getClass().getName(), "Thread count: " + threads);
                new Thread(() -> {
                    try {
                        showProgress.postValue(true);

                        if (!continueSession) {
                            initializeSession();
                        } else {
                            continueSession();
                        }
                        // The fragment replacement is posted to the main thread, since the worker
                        // thread may not touch fragments; the transaction comes from the caller.
                        handler.post(() -> {
                            synchronized (isStart) {
                                setContinueSession(continueSession);
                                FragmentController.replaceFragmentWithoutAnimation(transaction,
                                        R.id.questionnaireFragment, new LangQuestionFragment());
                            }
                        });
                    } catch (Exception e) {
                        // Catches every Exception, including the RuntimeExceptions wrapping
                        // OutOfMemoryError and parse errors.
                        showError(e);
                        LemurLogger.writeLogMessage(Log.ERROR, this.getClass().getName(), "start: " + e.getMessage());
                    } finally {
                        showProgress.postValue(false);
                        isStart.set(false);
                        int remainingThreads = threadCount.decrementAndGet();
                        LemurLogger.writeLogMessage(Log.INFO, this.getClass().getName(),
                                "Thread completed, remaining threads: " + remainingThreads);
                    }
                }).start();
            } else {
                LemurLogger.writeLogMessage(Log.INFO, this.getClass().getName(), "Session started earlier");
            }
        }
    }

    public void startRecording(String fileName) throws IOException {
        // Uses the current sessionId, which for a new session is only set once createNewSession
        // has run inside start.
        MediaRecorderController.getInstance(projectId, sessionId).startRecording(fileName);
    }

    public void stopRecording() {
        MediaRecorderController.getInstance(projectId, sessionId).stopRecording();
    }
}

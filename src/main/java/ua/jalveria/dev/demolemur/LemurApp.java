/*
 * Application class that holds process-wide state in static fields: the instance used as the
 * global context, the device id, the shared settings, an app-wide user database, and a per-user
 * tasks database opened on demand. It registers itself for activity lifecycle callbacks so it can
 * count resumed activities and started QueryActivity screens. onCreate has to run before the
 * static helpers that call getContext, since it sets the instance they read. User switches go
 * through setmUserId, which saves the id and then closes or reopens the tasks database to match.
 */
package ua.jalveria.dev.demolemur;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Room;

import java.util.List;
import java.util.Map;

import ua.jalveria.dev.demolemur.controller.ErrorController;
import ua.jalveria.dev.demolemur.controller.PUIDDevice;
import ua.jalveria.dev.demolemur.controller.SharedPreferencesController;
import ua.jalveria.dev.demolemur.dao.TasksDatabase;
import ua.jalveria.dev.demolemur.dao.UserDatabase;
import ua.jalveria.dev.demolemur.dao.migration.Migrations;
import ua.jalveria.dev.demolemur.dao.service.UserService;
import ua.jalveria.dev.demolemur.model.pojo.User;
import ua.jalveria.dev.demolemur.queryactivity.QueryActivity;
import ua.jalveria.dev.demolemur.queryactivity.model.container.QuotasAnswer;

public class LemurApp extends Application implements Application.ActivityLifecycleCallbacks {

    private static LemurApp instance;

    private static boolean toNextQuestion = true;

    private static String deviceId;

    private static UserDatabase userDatabase;
    private static TasksDatabase tasksDatabase;

    private static SharedPreferences mLemurSharedPreferences;

    private static int activityCount = 0;

    private static int queryActivityCount = 0;

    static {
        // Runs when the class loads, so ErrorController becomes the default handler for uncaught
        // exceptions on threads that have none of their own.
        Thread.setDefaultUncaughtExceptionHandler(new ErrorController());
    }

    public static int getActivityCount() {
        return activityCount;
    }

    public static @NonNull
    Context getContext() {
        // Returns the instance stored in onCreate, so it is null until onCreate runs.
        return LemurApp.getInstance();
    }

    public static int getDisplayHeight() {
        return getDisplayMetric().heightPixels;
    }

    private static DisplayMetrics getDisplayMetric() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Fresh metrics are read from the default display on each call, so width and height
        // reflect the display at that moment.
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static int getDisplayWidth() {
        return getDisplayMetric().widthPixels;
    }

    public static @NonNull
    LemurApp getInstance() {
        return instance;
    }

    public static int getQueryActivityCount() {
        return queryActivityCount;
    }

    public static String getThisDeviceId() {
        return deviceId;
    }

    public static @Nullable
    String getToken() {
        String userId = getmUserId();
        // An empty stored user id skips the database lookup and returns null; null also comes back
        // when no user row matches the id.
        if (!userId.equals("")) {

            UserService userService = new UserService();
            User user = userService.getUserById(userId);

            if (user != null) {
                return user.getToken();
            }
        }
        return null;
    }

    public static String getUserEmail() {
        return new SharedPreferencesController(getContext()).getUserEmail();
    }

    public static SharedPreferences getmLemurSharedPreferences() {
        return mLemurSharedPreferences;
    }

    public static String getmUserId() {
        return new SharedPreferencesController(getContext()).getmUserId();
    }

    public static boolean isAppForeground() {
        // True while resumed activities outnumber paused ones, that is, while at least one
        // activity is resumed.
        return activityCount > 0;
    }

    public static boolean isToNextQuestion() {
        return LemurApp.toNextQuestion;
    }

    public static void reduceTheseCurrentQuotaCounters(List<QuotasAnswer> answers) {

        SharedPreferencesController controller = new SharedPreferencesController(getContext());

        Map<String, Integer> quotasMap = controller.getTheseCurrentQuotaCounters();

        // Each answered quota's counter is overwritten with 0 rather than decremented. Counters
        // for other quotas stay as loaded, and the whole map is saved back even when the list is
        // empty.
        if (!answers.isEmpty()) {
            for (QuotasAnswer answer : answers) {
                quotasMap.put(answer.getQuotaID(), 0);
            }
        }

        new SharedPreferencesController(getContext()).saveTheseCurrentQuotaCounters(quotasMap);

    }

    public static void setActivityCount(int activityCount) {
        LemurApp.activityCount = activityCount;
    }

    public static void setDeviceId(String deviceId) {
        LemurApp.deviceId = deviceId;
    }

    public static void setInstance(@NonNull LemurApp instance) {
        LemurApp.instance = instance;
    }

    public static void setLemurSharedPreferences(SharedPreferences mLemurSharedPreferences) {
        LemurApp.mLemurSharedPreferences = mLemurSharedPreferences;
    }

    public static void setQueryActivityCount(int queryActivityCount) {
        LemurApp.queryActivityCount = queryActivityCount;
    }

    public static void setToNextQuestion(boolean toNextQuestion) {
        LemurApp.toNextQuestion = toNextQuestion;
    }

    public static void setUserEmail(String email) {
        new SharedPreferencesController(getContext()).saveUserEmail(email);
    }

    public TasksDatabase getTasksDatabase() {
        // Opened lazily for the stored user; with no user, instanceTasksDb leaves it null, so
        // callers can receive null.
        if (tasksDatabase == null) {
            instanceTasksDb(getmUserId());
        }
        return tasksDatabase;
    }

    public UserDatabase getUserDatabase() {
        return userDatabase;
    }

    public void instanceTasksDb(String userId) {
        // The previous database is closed before a new one replaces it, so a user switch does not
        // leave the old one open.
        if (tasksDatabase != null) {
            tasksDatabase.close();
        }
        if (userId != null && !userId.isEmpty()) {
            // Each user id opens the database named by getNameDB, with all registered migrations
            // and with queries allowed on the main thread; the demo-to-survey migration then runs
            // for that user.
            tasksDatabase = Room.databaseBuilder(getContext(), TasksDatabase.class,
                    TasksDatabase.getNameDB(userId))
                    .addMigrations(Migrations.getAllMigrations())
                    .allowMainThreadQueries()
                    .build();
            TasksDatabase.migrateDemoToSurveyDatabase(LemurApp.getContext(), userId);
        } else {
            tasksDatabase = null;
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Together with onActivityResumed, this keeps activityCount equal to the number of resumed
        // activities, which isAppForeground reads.
        setActivityCount(getActivityCount() - 1);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        setActivityCount(getActivityCount() + 1);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // QueryActivity screens are counted on start and stop, separately from the resumed count.
        if (activity instanceof QueryActivity) {
            setQueryActivityCount(getQueryActivityCount() + 1);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (activity instanceof QueryActivity) {
            setQueryActivityCount(getQueryActivityCount() - 1);
        }
    }

    @Override
    public void onCreate() {

        // Set first, so getContext and getInstance are non-null for everything after this point.
        setInstance(this);

        super.onCreate();


        userDatabase = Room.databaseBuilder(
                this,
                UserDatabase.class,
                UserDatabase.getNameDB())
                .allowMainThreadQueries()
                .build();

        // Settings file "lemursettings", private to the app.
        setLemurSharedPreferences(getSharedPreferences("lemursettings", MODE_PRIVATE));

        setDeviceId(PUIDDevice.getDeviceId());

        // The activity counters only change from here on.
        registerActivityLifecycleCallbacks(this);
    }

    public void setmUserId(String userId) {
        new SharedPreferencesController(getContext()).saveUserId(userId);

        // A null or empty id signs out: it clears the saved email, then closes and drops the tasks
        // database. Otherwise the tasks database is reopened for the id just saved, read back from
        // preferences.
        if(userId == null|| userId.isEmpty()){
            setUserEmail("");
            if (tasksDatabase != null) {
                tasksDatabase.close();
            }
            tasksDatabase = null;
        } else {
            instanceTasksDb(getmUserId());
        }
    }
}

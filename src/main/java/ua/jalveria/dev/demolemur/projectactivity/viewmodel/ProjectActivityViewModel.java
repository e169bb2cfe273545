/*
 * Backs the project screen: it holds the chosen project, poll and location ids, the audio-record
 * value and an item counter, and it publishes the checked menu item, test mode and last-update
 * text as LiveData for the UI to observe. Screen changes go through FragmentController, which
 * swaps fragments in R.id.frame_layout. Dialog callbacks route back into this class. Deleting logs
 * and logging out both start from AlertDialogController confirmations. Logout runs on a worker
 * thread and delivers its result on the UI thread. init() must run before getmUserId() returns a
 * user id.
 */
package ua.jalveria.dev.demolemur.projectactivity.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AlertDialogController;
import ua.jalveria.dev.demolemur.controller.AppConnectionController;
import ua.jalveria.dev.demolemur.controller.DateController;
import ua.jalveria.dev.demolemur.controller.ErrorController;
import ua.jalveria.dev.demolemur.controller.FileController;
import ua.jalveria.dev.demolemur.controller.FragmentController;
import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.controller.SharedPreferencesController;
import ua.jalveria.dev.demolemur.dao.controller.CopyDb;
import ua.jalveria.dev.demolemur.languageactivity.LanguagesActivity;
import ua.jalveria.dev.demolemur.loginactivity.LoginActivity;
import ua.jalveria.dev.demolemur.preparationactivity.controller.TasksCompareHelper;
import ua.jalveria.dev.demolemur.projectactivity.controller.LastUpdateReceiver;
import ua.jalveria.dev.demolemur.projectactivity.controller.LogoutController;
import ua.jalveria.dev.demolemur.projectactivity.fragment.FragmentAllProjects;
import ua.jalveria.dev.demolemur.projectactivity.fragment.FragmentInterruptedSessions;
import ua.jalveria.dev.demolemur.projectactivity.fragment.FragmentLocations;
import ua.jalveria.dev.demolemur.projectactivity.fragment.FragmentSessionTab;
import ua.jalveria.dev.demolemur.projectactivity.model.TestModeAlertDialog;
import ua.jalveria.dev.demolemur.queryactivity.model.InfoDialogClass;

/**
 * Registers as the callback for two sources: LastUpdateReceiver calls lastUpdateInfo(), and
 * TestModeAlertDialog calls switchOn() or switchOff().
 */
public class ProjectActivityViewModel extends ViewModel implements LastUpdateReceiver.LastUpdateInterface, TestModeAlertDialog.TestModeDialogInterface {

    /**
     * Null until init() copies it from LemurApp. It is never refreshed afterwards, so clearing the
     * app-wide id on logout does not change it.
     */
    private String mUserId;
    private String projectId;
    private String pollId;
    private int locId;
    private String audioRecord;

    private int allItemCounter;

    private final MutableLiveData<Integer> checkMenuItem = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isTestMode = new MutableLiveData<>();
    private final MutableLiveData<String> lastUpdateInfo = new MutableLiveData<>();

    public String getmUserId() {
        return mUserId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getPollId() {
        return pollId;
    }

    /**
     * Writes the same id into projectId as well. A later setProjectId call can make the two differ
     * again.
     */
    public void setPollId(String pollId) {
        this.pollId = pollId;
        this.projectId = pollId;
    }

    public int getLocId() {
        return locId;
    }

    public void setLocId(int locId) {
        this.locId = locId;
    }

    public String getAudioRecord() {
        return audioRecord;
    }

    public void setAudioRecord(String audioRecord) {
        this.audioRecord = audioRecord;
    }

    public void init() {
        mUserId = LemurApp.getmUserId();
    }

    public int getAllItemCounter () {

        return allItemCounter;
    }

    public void setAllItemCounter(int allItemCounter) {

        this.allItemCounter = allItemCounter;
    }

    /**
     * Both branches replace whatever is in frame_layout. isEdit only chooses between no animation
     * and the forward animation.
     */
    public void startAllInterruptedSessions (FragmentTransaction transaction, boolean isEdit) {
        FragmentInterruptedSessions fragmentInterruptedSessions = FragmentInterruptedSessions.newInstance();
        if (!isEdit) {
            FragmentController.replaceFragmentWithoutAnimation(transaction, R.id.frame_layout, fragmentInterruptedSessions);
        } else {
            FragmentController.replaceNextFragmentWithAnimation(transaction, R.id.frame_layout, fragmentInterruptedSessions);
        }
    }

    /**
     * isNotFromAutoLocation false gives no animation, whatever isPreviousFragment is. Otherwise,
     * isPreviousFragment true plays the forward animation and false plays the backward one. For
     * example, (true, true) goes forward and (false, true) goes backward.
     */
    public void startAllProjectsFragment(FragmentTransaction transaction, boolean isPreviousFragment, boolean isNotFromAutoLocation) {

        FragmentAllProjects fragmentAllProjects = new FragmentAllProjects();
        if (!isNotFromAutoLocation) {
            FragmentController.replaceFragmentWithoutAnimation(transaction, R.id.frame_layout, fragmentAllProjects);
        } else {
            if (isPreviousFragment) {
                FragmentController.replaceNextFragmentWithAnimation(transaction, R.id.frame_layout, fragmentAllProjects);
            } else {
                FragmentController.replacePreviousFragmentWithAnimation(transaction, R.id.frame_layout, fragmentAllProjects);
            }
        }
    }

    /**
     * Uses FragmentController's add helpers rather than the replace helpers used above.
     * isFromAutoLocation chooses the forward or the backward animation.
     */
    public void startLocationsFragment(FragmentTransaction transaction, boolean isFromAutoLocation) {
        FragmentLocations fragmentLocations = new FragmentLocations();
        if (isFromAutoLocation) {
            FragmentController.addNextFragmentWithAnimation(transaction, R.id.frame_layout, fragmentLocations);
        } else {
            FragmentController.addPreviousFragmentWithAnimation(transaction, R.id.frame_layout, fragmentLocations);
        }
    }

    public void startSessionsFragment (FragmentTransaction transaction) {
        FragmentSessionTab fragmentSessionTab = new FragmentSessionTab();
        FragmentController.addNextFragmentWithAnimation(transaction, R.id.frame_layout, fragmentSessionTab);
    }

    public void showInfoDialog (Context context) {
        InfoDialogClass infoDialogClass = new InfoDialogClass(context);
        infoDialogClass.show();
    }

    /**
     * NO_HISTORY keeps the browser page out of the back stack once the user leaves it.
     * NEW_DOCUMENT combined with MULTIPLE_TASK opens it as a separate task on each call.
     */
    public void showPrivacyPolicy (Context context) {
        String urlToPrivacyPolicy = context.getString(R.string.privacy_policy_url);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToPrivacyPolicy));
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        context.startActivity(browserIntent);
    }

    /**
     * Returns null when copyDBFile throws IOException, so callers must check for null. The success
     * toast appears only when the copy returns normally.
     */
    public ArrayList<Uri> copyDb(Context context) {
        CopyDb copyDb = new CopyDb(context);
        ArrayList<Uri> uriList = null;
        try {
            uriList = copyDb.copyDBFile();
            ErrorController.showTrueToast(R.string.save_db_success);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uriList;
    }

    /**
     * Each delete result is ignored, and no toast is shown either way, unlike
     * deleteLogsFromInternalDir.
     */
    public void deleteLogsFromExternalDir () {
        List<File> fileList = FileController.getLogFilesFromExternalDir();
        if (!fileList.isEmpty()) {
            for (File file : fileList) {
                file.delete();
            }
        }
    }

    public void deleteLogsFromInternalDir () {
        List<File> files = FileController.getLogFiles();
        // Starts as true, so an empty list still reports success. Any single failed delete turns
        // it false.
        boolean isAllDeleted = true;
        if (!files.isEmpty()) {
            for (File file : files) {
                if (!file.delete()) {
                    isAllDeleted = false;
                }
            }
        }
        if (isAllDeleted) {
            ErrorController.showTrueToast("success");
        } else {
            ErrorController.showFalseToast("not all log files have been deleted");
        }
    }

    /**
     * The positive button deletes the internal log files. The negative button does nothing here.
     */
    public void showDelLogsDialog(Activity activity) {
        AlertDialogController dialogSave = new AlertDialogController(activity, R.string.alert_del_logs_dialog) {
            @Override
            public void enterPositiveButton() {
                deleteLogsFromInternalDir();
            }

            @Override
            public void enterNegativeButton() {

            }
        };
        dialogSave.getDialog().show();
    }

    public void showExitDialog (Activity activity) {
        AlertDialogController dialogSave = new AlertDialogController(activity, R.string.exit_from_account) {
            @Override
            public void enterPositiveButton() {
                exitFromAccount(activity);
            }

            @Override
            public void enterNegativeButton() {

            }
        };
        dialogSave.getDialog().show();
    }

    public void showLanguageActivity(Activity activity) {
        Intent intent = new Intent(activity, LanguagesActivity.class);
        activity.startActivity(intent);
    }

    /**
     * With no connection, or if hasConnection throws, control falls through to
     * handleLogoutResult(false) on the calling thread, which shows the error toast. With a
     * connection, the method returns early and the result arrives later on the UI thread.
     */
    private void exitFromAccount (Activity activity) {
        try {
            if (AppConnectionController.hasConnection()) {
                ExecutorService executorService = Executors.newSingleThreadExecutor();
                // Runs the logout call on a separate thread without blocking the caller. The
                // result is handled on the UI thread.
                executorService.execute(() -> {
                    boolean hasAppConnection = false;
                    try {
                        // Boolean.TRUE.equals turns a null result into false.
                        hasAppConnection = Boolean.TRUE.equals(logoutFromAccount());
                    } catch (Exception e) {
                        // a failed logout request is treated as not logged out
                    }
                    // The lambda below needs an effectively final variable, and hasAppConnection
                    // is reassigned inside the try, so its value is copied here.
                    boolean loggedOut = hasAppConnection;
                    activity.runOnUiThread(() -> handleLogoutResult(activity, loggedOut));
                });
                // shutdown() still lets the already submitted task run to completion, and
                // afterwards the single worker thread stops.
                executorService.shutdown();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handleLogoutResult(activity, false);
    }

    /**
     * On success, resets TasksCompareHelper, sets the app-wide user id to an empty string, opens
     * LoginActivity and finishes this activity. Back navigation therefore does not return here.
     */
    private void handleLogoutResult(Activity activity, boolean hasAppConnection) {
        if (!hasAppConnection) {
            ErrorController.showFalseToast(R.string.error_logout);
        } else {
            TasksCompareHelper.reset();
            LemurApp.getInstance().setmUserId("");
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Declared as throwing IOException. It is called only inside the executor task, where any
     * exception counts as a failed logout.
     */
    private static Boolean logoutFromAccount () throws IOException {
        LogoutController logoutController = new LogoutController();
        return logoutController.logout();
    }

    /**
     * Logs out on the server; true means the app may go back to the main (login) activity, as
     * exitFromAccount does. Run off the main thread, through ServerCheckCallable.
     */
    public static Boolean checkGoToMainActivity() throws IOException {
        LogoutController logoutController = new LogoutController();
        return logoutController.logout();
    }

    /**
     * postValue can be called from any thread. Observers receive the value on the main thread, and
     * if several posts arrive before dispatch, only the last one is delivered.
     */
    public void setTestMode(boolean testMode) {
        isTestMode.postValue(testMode);
    }

    @Override
    public void switchOn() {
        SharedPreferencesController preferencesController = new SharedPreferencesController(LemurApp.getContext());
        preferencesController.saveTestMode(1);
        setTestMode(true);
        LemurLogger.writeLogMessage(Log.INFO, this.getClass().getName(), "testMode is true");
    }

    @Override
    public void switchOff() {
        SharedPreferencesController preferencesController = new SharedPreferencesController(LemurApp.getContext());
        preferencesController.saveTestMode(0);
        setTestMode(false);
        LemurLogger.writeLogMessage(Log.INFO, this.getClass().getName(), "testMode is false");
    }

    /**
     * Passing this as the callback sends the user's choice back to switchOn or switchOff.
     */
    public void showAlertDialog(Context context) {
        TestModeAlertDialog alertDialog = new TestModeAlertDialog(context, this);
        alertDialog.show();
    }

    public LiveData<Boolean> getIsTestMode() {
        return isTestMode;
    }

    /**
     * Takes a menu item id. postValue lets callers on any thread mark which item is checked.
     */
    public void setCheckMenuItem(int id) {
        checkMenuItem.postValue(id);
    }

    public LiveData<Integer> getCheckMenuItem() {
        return checkMenuItem;
    }

    public LiveData<String> getLastUpdateInfo() {
        return lastUpdateInfo;
    }

    /**
     * A date string that contains 1970, the Unix epoch year, is replaced with today's date from
     * DateController before it is posted to observers.
     */
    @Override
    public void lastUpdateInfo() {
        String lastUpdateInfo = DateController.getLastUpdateDate();
        if (lastUpdateInfo.contains("1970")) {
            lastUpdateInfo = DateController.getStringThisDate();
        }
        this.lastUpdateInfo.postValue(lastUpdateInfo);
    }
}

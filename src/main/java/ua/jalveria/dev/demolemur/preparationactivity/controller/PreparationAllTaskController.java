/*
 * Fetches the poll task list from the server in one blocking call and passes it to
 * TasksCompareHelper, reporting progress and errors to an optional PreparationTaskInterface
 * listener. update is the entry point: it broadcasts NEW_START_UPDATE, runs download only when a
 * connection is reported, then broadcasts NEW_FINISH_UPDATE and the last-update broadcast.
 * download checks the response, records any newer app version through validateAppVersion, and
 * hands the tasks to updateTasks, which registers this object as the helper's progress interface.
 * Every listener call checks for a null listener, so the controller runs the same with none
 * attached.
 */
package ua.jalveria.dev.demolemur.preparationactivity.controller;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.StringRes;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import retrofit2.Call;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AppConnectionController;
import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.controller.ProjectController;
import ua.jalveria.dev.demolemur.controller.SharedPreferencesController;
import ua.jalveria.dev.demolemur.dao.service.PollsForTaskService;
import ua.jalveria.dev.demolemur.model.exception.Code500Exception;
import ua.jalveria.dev.demolemur.model.exception.DeviceNotFound;
import ua.jalveria.dev.demolemur.model.exception.NoInternetConnection;
import ua.jalveria.dev.demolemur.model.exception.NoTaskException;
import ua.jalveria.dev.demolemur.model.exception.NotRefreshException;
import ua.jalveria.dev.demolemur.model.exception.ReqParamTokenMiss;
import ua.jalveria.dev.demolemur.model.exception.WrongToken;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.CyclicQuery;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.TasksForPoll;
import ua.jalveria.dev.demolemur.preparationactivity.model.PreparationTaskInterface;
import ua.jalveria.dev.demolemur.projectactivity.controller.LastUpdateReceiver;
import ua.jalveria.dev.demolemur.retrofit.NetworkService;

public class PreparationAllTaskController implements TasksCompareHelper.ProgressInterface {
    /**
     * Intent actions broadcast by update around each attempt; the start action goes out before the
     * connection check and the finish action after it, so receivers get both even when nothing was
     * downloaded.
     */
    public static final String NEW_START_UPDATE = "net.lemur.action.START_UPDATE";
    public static final String NEW_FINISH_UPDATE = "net.lemur.action.FINISH_UPDATE";
    /**
     * Passed unchanged to the getTasks request and written to the log on each update.
     */
    private final int forcedRefresh;
    /**
     * Null until addPreparationTaskInterface is called and again after
     * removePreparationTaskInterface; every method that reports to it checks for null first.
     */
    private PreparationTaskInterface preparationTaskInterface = null;

    public PreparationAllTaskController(int forcedRefresh) {
        this.forcedRefresh = forcedRefresh;
    }

    /**
     * Maps each exception to one listener callback. With a listener attached, every branch except
     * the missing-token and device/token ones ends in preparationIsFinish. Exceptions thrown while
     * reporting are dropped.
     */
    private void checkError(Context context, Exception e) {
        try {
            if (e instanceof JsonSyntaxException) {
                if (this.preparationTaskInterface == null) {
                    return;
                }
                this.preparationTaskInterface.getError(context.getString(R.string.error_json));
            } else if (e instanceof NoTaskException) {
                if (this.preparationTaskInterface == null) {
                    return;
                }
                this.preparationTaskInterface.getNoTaskException();
            } else if (e instanceof ReqParamTokenMiss) {
                if (this.preparationTaskInterface == null) {
                    return;
                }
                this.preparationTaskInterface.getRequiredParamTokenIsMissing();
                return;
            } else if (e instanceof DeviceNotFound || e instanceof WrongToken) {
                // The stored user id is cleared before the listener check, so a device or token
                // rejection resets it even when no listener is attached.
                LemurApp.getInstance().setmUserId("");
                if (this.preparationTaskInterface == null) {
                    return;
                }
                this.preparationTaskInterface.getDeviceNotFoundException();
                return;
            } else {
                if (this.preparationTaskInterface == null) {
                    return;
                }
                this.preparationTaskInterface.getError(e.getMessage());
            }
            this.preparationTaskInterface.preparationIsFinish();
        } catch (Exception ignored) {
            // errors while reporting are ignored
        }
    }

    private void download(Context context) {
        showMessageProgress(context, R.string.download_info_from_server);
        TasksForPoll tasksForPoll = null;
        // execute runs the request synchronously, so download blocks the calling thread until the
        // server answers.
        Call<CyclicQuery> call = NetworkService.getInstance().getTaskApi().getTasks(this.forcedRefresh);
        try {
            CyclicQuery responseBody = call.execute().body();
            showMessageProgress(context, R.string.pars_json_from_server);
            // An empty body is turned into a JsonSyntaxException so it is caught below and
            // reported as the error_json message, followed by preparationIsFinish when a listener
            // is attached.
            if (responseBody == null) {
                throw new JsonSyntaxException("errorJson");
            }
            showMessageProgress(context, R.string.download_tasks);
            // The app version is checked before the tasks, so a newer version is recorded even
            // when the response then has no tasks or asks not to refresh.
            validateAppVersion(context, responseBody);
            tasksForPoll = responseBody.getTasks();
            // A missing task list or a non-zero notRefresh flag both throw NotRefreshException, so
            // updateTasks and the finish callback below are skipped for that response.
            if (tasksForPoll == null) {
                throw new NotRefreshException();
            }
            if (responseBody.getNotRefresh() != 0) {
                throw new NotRefreshException();
            }
            updateTasks(context, tasksForPoll);
            if (this.preparationTaskInterface != null) {
                this.preparationTaskInterface.preparationIsFinish();
            }
        } catch (IOException | JsonSyntaxException e) {
            if (e instanceof NoTaskException) {
                updateTasks(context, tasksForPoll);
            }
            checkError(context, e);
        }
    }

    private void onProgressUpdate(String message) {
        if (this.preparationTaskInterface != null) {
            this.preparationTaskInterface.sendProgressMessage(message);
        }
    }

    private void sendFinishUpdate(Context context) {
        context.sendBroadcast(new Intent(NEW_FINISH_UPDATE));
    }

    private void sendLastUpdate() {
        LastUpdateReceiver.sendLastUpdateBroadcast();
    }

    private void sendStartUpdate(Context context) {
        context.sendBroadcast(new Intent(NEW_START_UPDATE));
    }

    private void showMessageProgress(Context context, @StringRes int messageRes) {
        onProgressUpdate(context.getString(messageRes));
    }

    /**
     * A null task list does nothing, so neither the helper nor the poll service is touched.
     */
    private void updateTasks(Context context, TasksForPoll tasksForPoll) {
        if (tasksForPoll != null) {
            TasksCompareHelper tasksCompareHelper = TasksCompareHelper.getInstance();
            // Registering this controller on the shared helper routes its save progress and errors
            // to showSaveProgress and errorProgress, and from there to the listener.
            tasksCompareHelper.setProgressInterface(this);
            // The polls are replaced by the list returned from fillFieldThisCompleteQuotas before
            // the helper sees them.
            tasksForPoll.setPolls(new PollsForTaskService().fillFieldThisCompleteQuotas(tasksForPoll.getPolls()));
            tasksCompareHelper.update(context, tasksForPoll);
        }
    }

    /**
     * Versions are compared part by part as numbers, as for a project's minimum app version, so
     * 1.3.0 is newer than 1.2.3 and 1.2.10 is newer than 1.2.9. A null or empty server version
     * leaves the stored values unchanged. Otherwise both values are set or both are cleared.
     */
    private void validateAppVersion(Context context, CyclicQuery cyclicQuery) {
        String appLastVersion = cyclicQuery.getAppLastVersion();
        if (appLastVersion == null || appLastVersion.isEmpty()) {
            return;
        }
        if (!ProjectController.isForThisVersionApp(appLastVersion)) {
            new SharedPreferencesController(context).saveNewVersionApp(appLastVersion);
            new SharedPreferencesController(context).saveLinkNewVersionApp(cyclicQuery.getAppDownloadUrl());
            return;
        }
        new SharedPreferencesController(context).saveNewVersionApp("");
        new SharedPreferencesController(context).saveLinkNewVersionApp("");
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void addPreparationTaskInterface(PreparationTaskInterface preparationTaskInterface) {
        this.preparationTaskInterface = preparationTaskInterface;
    }

    @Override
    public void errorProgress(String message) {
        if (this.preparationTaskInterface != null) {
            this.preparationTaskInterface.getError(message);
        }
    }

    public void removePreparationTaskInterface() {
        this.preparationTaskInterface = null;
    }

    @Override
    public void showSaveProgress(String message) {
        // Save progress from the helper uses the same channel as the download steps, so the
        // listener sees one stream of messages.
        onProgressUpdate(message);
    }

    /**
     * Synchronized on this object, so a second update on the same controller waits until the first
     * has sent its finish broadcasts.
     */
    public synchronized void update(Context context) {
        LemurLogger.writeLogMessage(Log.INFO, getClass().getName(), "update:  forcedRefresh - " + this.forcedRefresh);
        sendStartUpdate(context);
        try {
            // Without a connection nothing is downloaded and the listener gets no callback, but
            // both finish broadcasts still go out.
            if (AppConnectionController.hasConnection()) {
                download(context);
            }
        } catch (Code500Exception | NoInternetConnection e) {
            checkError(context, e);
        }
        sendFinishUpdate(context);
        sendLastUpdate();
    }
}

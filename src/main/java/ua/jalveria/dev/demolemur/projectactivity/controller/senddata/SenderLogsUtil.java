/*
 * Uploads a list of log files to the server as one singleton job and reports progress and results
 * through a SenderInterface listener. sendLogs first waits for a connection through
 * connectionRequest, then posts a start request. It then splits each file into chunk files and
 * passes them to sendChunk, which runs SendLogFilesHelper and deletes the chunks afterwards. The
 * success and error counters, the busy flag and the listener are instance state shared by these
 * calls. Each report to the listener is skipped while the listener is null, and the listener can
 * be replaced at any time through getInstance or setSenderInterface.
 */
package ua.jalveria.dev.demolemur.projectactivity.controller.senddata;

import android.util.Log;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AppConnectionController;
import ua.jalveria.dev.demolemur.controller.FileController;
import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.model.exception.Code500Exception;
import ua.jalveria.dev.demolemur.model.exception.NoInternetConnection;
import ua.jalveria.dev.demolemur.retrofit.NetworkService;
import ua.jalveria.dev.demolemur.retrofit.ProgressRequestBody;

public class SenderLogsUtil implements ProgressRequestBody.UploadProgressListener {

    /**
     * Set only when the singleton is created, so the list given to any later getInstance call is
     * ignored.
     */
    private final List<File> logFilesList;
    private SenderInterface senderInterface;
    /**
     * Guards sendLogs against re-entry: a call made while a run is active returns at once and
     * reports nothing.
     */
    private boolean sendingInProgress;

    /**
     * Counted once per log file, not per chunk, and reset at the start of each sendLogs run; each
     * new value is pushed to the listener.
     */
    private int successSend = 0;
    private int errorSend = 0;

    // Checks the connection, retrying up to 5 times with a 2 second pause between attempts.
    private boolean connectionRequest() {
        boolean hasConnection = hasConnection();
        int iteration = 0;
        while (!hasConnection) {
            if(iteration >= 5) break;
            noConnection();
            sendProgressIndeterminate();
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            iteration++;
            hasConnection = hasConnection();
        }
        return hasConnection;
    }

    /**
     * Shared singleton; sendLogs reads a null here, set by clear(), as a request to drop its file
     * list.
     */
    private static volatile SenderLogsUtil instance;

    private SenderLogsUtil(List<File> logFilesList) {
        this.logFilesList = logFilesList;
    }

    public static void clear() {
        instance = null;
    }

    /**
     * Creates the instance only when none exists, so the list is used on the first call or the
     * first call after clear(). The listener is replaced on every call.
     */
    public static SenderLogsUtil getInstance(List<File> logFiles, SenderInterface senderInterface) {
        if (instance == null) {
            instance = new SenderLogsUtil(logFiles);
        }
        instance.setSenderInterface(senderInterface);
        return instance;
    }

    /**
     * Turns both connection exceptions into false, so callers only get a yes or no.
     */
    private boolean hasConnection() {
        boolean connection;
        try {
            connection = AppConnectionController.hasConnection();
        } catch (Code500Exception | NoInternetConnection e) {
            connection = false;
        }
        return connection;
    }

    private void noConnection() {
    }

    /**
     * Runs the upload on a one-thread executor but blocks on get(), so the call is in effect
     * synchronous. A result map holding a "success" key counts as a success; otherwise its "error"
     * entry is reported. The finally block deletes the chunk files whatever the outcome and shuts
     * the executor down so its thread does not linger.
     */
    private void sendChunk(List<File> chunkFilesList) {
        Future<Map<String, String>> futureLogRes;
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Map<String, String> map;
        try {
            futureLogRes = executorService.submit(() -> new SendLogFilesHelper().sendLogs(this, chunkFilesList));
            map = futureLogRes.get();
            String log = getKey(map, "success");
            if (log != null) {
                sendSuccessSend(++successSend);
            } else {
                sendError(map.get("error"));
                sendErrorSend(++errorSend);
            }
        } catch (Exception e) {
            sendError(e.getMessage());
            sendErrorSend(++errorSend);
        } finally {
            for (File f : chunkFilesList) {
                f.delete();
            }
            executorService.shutdownNow();
        }
    }

    private void sendError(String error) {
        if (senderInterface != null) {
            senderInterface.error(error);
        }
    }

    private void sendErrorSend(int errorSend) {
        if (senderInterface != null) {
            senderInterface.errorSend(errorSend);
        }
    }

    private void sendIsFinish() {
        if (senderInterface != null) {
            senderInterface.finish();
        }
    }

    private void sendLogProgress(int log) {
        if (senderInterface != null) {
            senderInterface.setLogProgressVal(log);
        }
    }

    private void sendMessage(String message) {
        if (senderInterface != null) {
            senderInterface.sendMessage(message);
        }
    }

    private void sendProgressIndeterminate() {
        if (senderInterface != null) {
            senderInterface.progressIndeterminate();
        }
    }

    /**
     * Makes a blocking call to the proxy URL read from resources and only logs the response body.
     * A network failure throws, and sendLogs catches and logs it, so the file uploads still go
     * ahead.
     */
    private void sendStartLogFiles() throws IOException {
        String ip = LemurApp.getContext().getString(R.string.proxy_url);
        String url = ip + "/api/device/send_log_device_info?device_info=1";
        JsonObject res = NetworkService.getInstance().getStartLogFilesApi().startSendLogs(url)
                .execute()
                .body();
        if (res != null) {
            LemurLogger.writeLogMessage(Log.INFO, getClass().getName(), res.toString());
        }
    }

    private void sendSubProgressValue(int value) {
        if (senderInterface != null) {
            senderInterface.setProgressVal(value);
        }
    }

    private void sendSuccessSend(int successSend) {
        if (senderInterface != null) {
            senderInterface.successSend(successSend);
        }
    }

    private void setMaxLogVal(int maxValue) {
        if (senderInterface != null) {
            senderInterface.setMaxLogVal(maxValue);
        }
    }

    /**
     * Returns the key itself when the map contains it and null otherwise; for example, a map
     * holding "success" with key "success" returns "success", even if that entry's value is null.
     */
    public String getKey(Map<String, String> map, String key) {

        if (!map.containsKey(key)) {
            key = null;
        }
        return key;
    }

    /**
     * Receives upload progress as a ProgressRequestBody listener, since sendChunk passes this
     * object to SendLogFilesHelper, and forwards it as sub-progress.
     */
    @Override
    public void onProgressUpdate(int val) {
        sendSubProgressValue(val);
    }

    public void sendLogs() {
        if (sendingInProgress) return;
        sendingInProgress = true;
        successSend = 0;
        errorSend = 0;
        // If all six checks fail, the run reports a single connection error and tries no file.
        if (connectionRequest()) {
            // A null instance means clear() was called during the connection wait, so the files
            // are dropped and nothing is sent.
            if (instance == null) {
                logFilesList.clear();
            } else {
                int size = logFilesList.size();
                setMaxLogVal(size);
                try {
                    sendStartLogFiles();
                } catch (Exception e) {
                    LemurLogger.writeLogMessage(Log.ERROR, getClass().getName(), Log.getStackTraceString(e));
                }
                int count = 0;
                // With 3 files, the listener gets log progress 1, 2, 3 and messages formatted with
                // (1, 3), (2, 3) and (3, 3).
                for (File f : this.logFilesList) {
                    ++count;
                    sendLogProgress(count);
                    sendMessage(LemurApp.getContext().getString(R.string.progress_send_sessions, count, size));
                    File mediaStorageDir = FileController.getExternalDCIMDir();
                    String filePath = mediaStorageDir.getPath();
                    try {
                        // A split failure is counted like a failed upload, and the loop moves on
                        // to the next file.
                        List<File> chunkFilesList = FileController.splitFile(f, filePath, 45);
                        sendChunk(chunkFilesList);
                    } catch (Exception e) {
                        sendError(e.getMessage());
                        sendErrorSend(++errorSend);
                    }
                }
            }
        } else {
            sendError(LemurApp.getContext().getString(R.string.error_connection));
        }
        // Finish is reported on every path, including a connection failure. The busy flag is
        // released only afterwards, so a later call can start a new run.
        sendIsFinish();
        sendingInProgress = false;
    }

    public void setSenderInterface(SenderInterface senderInterface) {
        this.senderInterface = senderInterface;
    }

    public interface SenderInterface {
        void finish();

        void successSend(int i);

        void errorSend(int i);

        void error(String error);

        void setMaxLogVal(int value);

        void setLogProgressVal(int value);

        void sendMessage(String message);

        void setProgressVal(int value);

        void progressIndeterminate();
    }
}

/*
 * Uploads stored sessions to the server one at a time as a singleton job, with the sessions given
 * by id, and reports counts and progress through its SenderInterface. For each id, sendSessions
 * checks the connection, loads the session and runs the session, audio and file helpers in
 * parallel. The session is deleted locally only when all three return "success". The counters, the
 * busy flag and the listener are shared instance state, and each listener report is skipped while
 * the listener is null. File upload progress from SendFilesHelper comes back through
 * onProgressUpdate as sub-progress.
 */
package ua.jalveria.dev.demolemur.projectactivity.controller.senddata;

import android.content.Context;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import ua.jalveria.dev.demolemur.controller.AppConnectionController;
import ua.jalveria.dev.demolemur.dao.model.Session;
import ua.jalveria.dev.demolemur.dao.service.SessionsService;
import ua.jalveria.dev.demolemur.model.exception.Code500Exception;
import ua.jalveria.dev.demolemur.model.exception.NoInternetConnection;
import ua.jalveria.dev.demolemur.retrofit.ProgressRequestBody;

public class SenderUtil implements ProgressRequestBody.UploadProgressListener {

    /**
     * Fixed when the singleton is created; later getInstance calls reuse this list and ignore
     * their argument.
     */
    private final List<String> sessionsIdsList;
    private SenderInterface senderInterface;
    /**
     * Blocks re-entry: a second sendSessions call during a run returns at once.
     */
    private boolean sendingInProgress;

    /**
     * Reset at the start of each run. Their sum is the overall progress, which rises by one for
     * each id whatever its outcome.
     */
    private int successSend = 0;
    private int errorSend = 0;


    // Checks the connection, retrying up to 5 times with a 2 second pause between attempts.
    private boolean connectionRequest() {
        boolean hasConnection = hasConnection();
        int iteration = 0;
        while (!hasConnection) {
            if (iteration >= 5) break;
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

    private static volatile SenderUtil instance;

    private SenderUtil(List<String> sessionsIds) {
        this.sessionsIdsList = sessionsIds;
    }

    public static void clear() {
        instance = null;
    }

    /**
     * Builds the instance only when none exists, so the ids count only on the first call or the
     * first call after clear(). The listener is replaced every time.
     */
    public static SenderUtil getInstance(List<String> sessionsIds, SenderInterface senderInterface) {
        if (instance == null) {
            instance = new SenderUtil(sessionsIds);
        }
        instance.setSenderInterface(senderInterface);
        return instance;
    }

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
        // The busy flag stays set while the connection is retried.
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

    private void sendIsFinish(Context context) {
        if (senderInterface != null) {
            senderInterface.finish(context);
        }
    }

    private void sendProgressIndeterminate() {
        if (senderInterface != null) {
            senderInterface.progressIndeterminate();
        }
    }

    private void sendProgressMaxValue(int maxValue) {
        if (senderInterface != null) {
            senderInterface.setMaxProgressVal(maxValue);
        }
    }

    /**
     * Sends the maximum again before each value, so a listener that was just swapped in still gets
     * the range.
     */
    private void sendProgressValue(int value) {
        if (senderInterface != null) {
            sendProgressMaxValue(this.sessionsIdsList.size());
            senderInterface.setProgressVal(value);
        }
    }

    private void sendSubProgressValue(int value) {
        if (senderInterface != null) {
            senderInterface.setSubProgressVal(value);
        }
    }

    private void sendSuccessSend(int successSend) {
        if (senderInterface != null) {
            senderInterface.successSend(successSend);
        }
    }


    @Override
    public void onProgressUpdate(int val) {
        sendSubProgressValue(val);
    }

    /**
     * The context is only passed on to the listener's finish callback.
     */
    public void sendSessions(Context context) {
        if (sendingInProgress) return;
        sendingInProgress = true;
        successSend = 0;
        errorSend = 0;
        // With 4 ids, the maximum is 4 and progress steps through 1 to 4.
        sendProgressMaxValue(sessionsIdsList.size());
        for (String id : this.sessionsIdsList) {
            // The connection is checked again for each session, so each id can wait through up to
            // five 2-second pauses, and it counts as an error if no connection comes.
            if (connectionRequest()) {
                // A null instance means clear() was called, so the remaining ids are dropped.
                // Breaking right after clear() keeps the loop from using its iterator again.
                if (instance == null) {
                    sessionsIdsList.clear();
                    break;
                } else {
                    Session session = new SessionsService().readSessionById(id);
                    if ((session != null)) {
                        Future<String> sendSessionHelper;
                        Future<String> sendAudioHelper;
                        Future<String> sendFilesHelper;

                        // Runs the three helpers at once. The get() calls wait for each helper in
                        // turn, so the decision is made only after all three have finished.
                        ExecutorService executor = Executors.newFixedThreadPool(3);
                        try {
                            sendSessionHelper = executor.submit(() -> new SendSessionHelper(session).send());
                            sendAudioHelper = executor.submit(() -> new SendAudioHelper(session).send());
                            sendFilesHelper = executor.submit(() -> new SendFilesHelper(session).send(this));
                            String sessionRes = sendSessionHelper.get();
                            String audioRes = sendAudioHelper.get();
                            String filesRes = sendFilesHelper.get();
                            // A result such as "success", "success", "error" counts as an error
                            // and keeps the session stored.
                            if (sessionRes.equals("success") && audioRes.equals("success") && filesRes.equals("success")) {
                                new SessionsService().delete(session, false);
                                sendSuccessSend(++successSend);
                            } else {
                                sendErrorSend(++errorSend);
                            }
                        } catch (ExecutionException | InterruptedException e) {
                            sendError(e.getMessage());
                            sendErrorSend(++errorSend);
                        } finally {
                            // After an exception, this interrupts any helper that is still
                            // running.
                            executor.shutdownNow();
                        }
                        sendProgressValue(successSend + errorSend);
                    } else {
                        sendErrorSend(++errorSend);
                        sendProgressValue(successSend + errorSend);
                    }
                }
            } else {
                sendErrorSend(++errorSend);
                sendProgressValue(successSend + errorSend);
            }
        }
        // Finish is reported after every id has been handled or the loop was broken off; the busy
        // flag is cleared only after that.
        sendIsFinish(context);
        sendingInProgress = false;
    }

    public void setSenderInterface(SenderInterface senderInterface) {
        this.senderInterface = senderInterface;
    }

    public interface SenderInterface {
        void finish(Context context);

        void successSend(int i);

        void errorSend(int i);

        void error(String error);

        void setMaxProgressVal(int value);

        void setProgressVal(int value);

        void setSubProgressVal(int value);

        void progressIndeterminate();
    }
}

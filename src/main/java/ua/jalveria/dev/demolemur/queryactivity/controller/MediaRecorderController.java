/*
 * Records microphone audio to a per-question file, holding at most one MediaRecorder inside a
 * single shared controller. getInstance creates the controller with the project and session ids of
 * its first call, and those ids stay until stopRecording drops the instance. startRecording writes
 * to the path that FileController gives for the question. Calls are expected in the order
 * getInstance, startRecording, stopRecording.
 */
package ua.jalveria.dev.demolemur.queryactivity.controller;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;

import ua.jalveria.dev.demolemur.controller.FileController;
import ua.jalveria.dev.demolemur.controller.LemurLogger;

public final class MediaRecorderController {

    private static MediaRecorderController instance;

    private final String projectId;
    private final String sessionId;
    private MediaRecorder recorder;

    private MediaRecorderController(String projectId, String sessionId) {
        this.projectId = projectId;
        this.sessionId = sessionId;
    }

    /**
     * Ids passed while an instance exists are ignored, so a new session's ids take effect only
     * after stopRecording.
     */
    public static MediaRecorderController getInstance(String projectId, String sessionId) {
        if (instance == null) {
            instance = new MediaRecorderController(projectId, sessionId);
        }
        return instance;
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Audio source, output format and encoder are set in the order MediaRecorder requires. If a
     * setting fails, the error is logged and the partly configured recorder is still returned.
     */
    private MediaRecorder setupRecorder() {
        MediaRecorder result = new MediaRecorder();
        try {
            result.setAudioSource(MediaRecorder.AudioSource.MIC);
            result.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);
            result.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
            result.setAudioSamplingRate(16000);
            result.setAudioEncodingBitRate(24400);

        } catch (Exception e) {
            LemurLogger.writeLogMessage(Log.ERROR, MediaRecorder.class.getName(), e.getMessage());
        }

        return result;
    }

    public void startRecording(String questionId) throws IOException {
        String fileName = FileController.getAudioFilePath(projectId, sessionId, questionId);
        // Any recorder left from an earlier start is released first. If prepare throws, the
        // IOException reaches the caller, and the recorder stays in the field until stopRecording
        // releases it.
        releaseRecorder();
        this.recorder = setupRecorder();
        // The output file has to be set after the format and before prepare.
        recorder.setOutputFile(fileName);
        recorder.prepare();
        recorder.start();
    }

    public void stopRecording() {
        try {
            if (recorder != null) {
                recorder.stop();
                recorder.reset();
            }
        } catch (RuntimeException e) {
            // stopping a recorder that has no valid data fails; ignored
        } finally {
            // The recorder is released and the singleton dropped even if stop failed, so the next
            // getInstance call starts fresh with the ids it is given.
            releaseRecorder();
            instance = null;
        }
    }
}

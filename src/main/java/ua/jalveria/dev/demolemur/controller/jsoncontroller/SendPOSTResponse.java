/*
 * Posts a session's answers and uploads its audio, attached and log files to endpoints built on
 * the proxy_url string resource, through Retrofit APIs obtained from NetworkService. Each call
 * uses execute(), so it blocks the calling thread until the server answers. Each method wraps the
 * response body's JSON text in a RespServer and uses an empty string when the body is null. Files
 * missing on disk are skipped, but their list index still names the form field. Attach and log
 * uploads pass the constructor's listener to ProgressRequestBody.
 */
package ua.jalveria.dev.demolemur.controller.jsoncontroller;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.dao.model.Session;
import ua.jalveria.dev.demolemur.model.RespServer;
import ua.jalveria.dev.demolemur.model.pojo.responseobject.PollResponse;
import ua.jalveria.dev.demolemur.retrofit.NetworkService;
import ua.jalveria.dev.demolemur.retrofit.ProgressRequestBody;

/**
 * Sends session answers and attached files to the server.
 */
public class SendPOSTResponse {
    /**
     * Same Gson settings as ResponseJsonController, used here to parse a session's stored response
     * JSON back into a PollResponse.
     */
    private final Gson gson;
    /**
     * Stays null with the no-argument constructor and is handed to ProgressRequestBody as it is.
     */
    private ProgressRequestBody.UploadProgressListener progressListener;

    public SendPOSTResponse() {
        gson = new GsonBuilder().serializeNulls().serializeSpecialFloatingPointValues().disableHtmlEscaping().create();
    }

    public SendPOSTResponse(ProgressRequestBody.UploadProgressListener progressListener) {
        gson = new GsonBuilder().serializeNulls().serializeSpecialFloatingPointValues().disableHtmlEscaping().create();
        this.progressListener =progressListener;
    }

    /**
     * Sends the session's answers in a synchronous POST request.
     *
     * @param mSession session whose answers are sent
     * @return the server response
     */
    @NonNull
    public RespServer sendSession(Session mSession) throws IOException {

        String url = LemurApp.getContext().getString(R.string.proxy_url) + "/api/project/user_answer";
        String projectId = mSession.getProjectId();
        String sessionId = mSession.getId();
        // The session's stored JSON is parsed into the PollResponse object that the sendSession
        // API takes as its body.
        PollResponse response = gson.fromJson(mSession.getResponseJson(), PollResponse.class);
        Call<JsonObject> call = NetworkService.getInstance().getSendJsonApi().sendSession(url, response, projectId, sessionId);
        // body() is null for an unsuccessful HTTP status or an empty body, which yields a
        // RespServer holding an empty string.
        JsonObject object = call.execute().body();
        String result = "";
        if (object != null) {
            result = object.toString();
        }
        return new RespServer(result);
    }

    /**
     * Uploads the existing audio files of the session in a synchronous multipart request.
     *
     * @param mSession session the files belong to
     * @return the server response
     */
    @NonNull
    public RespServer sendAudioFiles(@NonNull Session mSession, @NonNull List<File> filesForSending) throws IOException {
        String url = LemurApp.getContext().getString(R.string.proxy_url) + "/save_audio.php";
        String projectId = mSession.getProjectId();
        String sessionId = mSession.getId();
        List<MultipartBody.Part> fileArray = new ArrayList<>();
        for (int i = 0; i < filesForSending.size(); i++) {
            File f = filesForSending.get(i);
            // Missing files are skipped while the index keeps counting, so field names can have
            // gaps, such as "audio_0" then "audio_2".
            if (f.exists()) {
                // Audio parts use a plain RequestBody typed "multipart/form-data", so unlike
                // attach and log uploads they do not go through ProgressRequestBody.
                RequestBody requestBody = RequestBody.create(f,
                        MediaType.parse("multipart/form-data"));
                String fieldName = "audio_" + i;
                String fileName = f.getName();

                MultipartBody.Part file = MultipartBody.Part.createFormData(fieldName, fileName, requestBody);
                fileArray.add(file);
            }
        }
        Call<JsonObject> call = NetworkService.getInstance().getSendAudioFileApi().sendAudioFiles(url, fileArray, projectId, sessionId);
        JsonObject object = call.execute().body();
        String result = "";
        if (object != null) {
            result = object.toString();
        }
        return new RespServer(result);
    }

    @NonNull
    public RespServer sendLogFiles(@NonNull List<File> filesForSending) throws IOException {
        String url = LemurApp.getContext().getString(R.string.proxy_url) + "/api/device/send_log_files";
        List<MultipartBody.Part> fileArray = new ArrayList<>();
        for (int i = 0; i < filesForSending.size(); i++) {
            File f = filesForSending.get(i);
            if (f.exists()) {
                ProgressRequestBody body = new ProgressRequestBody(f, "*/*", progressListener);
                // Log parts use array-style field names, "log[0]", "log[1]" and so on.
                MultipartBody.Part file = MultipartBody.Part.createFormData("log[" + i + "]", f.getName(), body);
                fileArray.add(file);
            }
        }
        Call<JsonObject> call = NetworkService.getInstance().getSendLogFilesApi().sendLogFiles(url , fileArray);
        JsonObject object = call.execute().body();
        String result = "";
        if (object != null) {
            result = object.toString();
        }
        return new RespServer(result);
    }

    @NonNull
    public RespServer sendAttachFiles(@NonNull Session mSession, @NonNull List<File> filesForSending) throws IOException {
        String url = LemurApp.getContext().getString(R.string.proxy_url) + "/save_files.php";
        String projectId = mSession.getProjectId();
        String sessionId = mSession.getId();
        List<MultipartBody.Part> fileArray = new ArrayList<>();
        for (int i = 0; i < filesForSending.size(); i++) {
            File f = filesForSending.get(i);
            if (f.exists()) {
                ProgressRequestBody body = new ProgressRequestBody(f, "*/*", progressListener);
                String fieldName = "file_" + i;
                String fileName = f.getName();
                MultipartBody.Part file = MultipartBody.Part.createFormData(fieldName, fileName, body);
                fileArray.add(file);
            }
        }
        // Attached files go through the photo file API.
        Call<JsonObject> call = NetworkService.getInstance().getSendPhotoFileApi().sendPhotoFiles(url, fileArray, projectId, sessionId);
        JsonObject object = call.execute().body();
        String result = "";
        if (object != null) {
            result = object.toString();
        }
        return new RespServer(result);
    }
}

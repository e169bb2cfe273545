/*
 * Gson target for the reply to a repeated server check: the latest app version and its download
 * URL, an auto_send list, the resend_err_audio and not_refresh integers, and the tasks for polls.
 * It holds data only, and callers read it through the getters.
 */
package ua.jalveria.dev.demolemur.model.pojo.taskpojo;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CyclicQuery {
    @SerializedName("app_last_version")
    private String appLastVersion;

    @SerializedName("app_download_url")
    private String appDownloadUrl;

    /**
     * Stays null when the key is missing from the JSON; the two ints below default to 0 instead.
     */
    @SerializedName("auto_send")
    private List<String> autoSend = null;

    @SerializedName("resend_err_audio")
    private int resendErrAudio;

    @SerializedName("not_refresh")
    private int notRefresh;

    @SerializedName("tasks")
    private TasksForPoll tasks;

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public String getAppLastVersion() {
        return appLastVersion;
    }

    public List<String> getAutoSend() {
        return autoSend;
    }

    public int getNotRefresh() {
        return notRefresh;
    }

    public int getResendErrAudio() {
        return resendErrAudio;
    }

    public TasksForPoll getTasks() {
        return tasks;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public void setAppLastVersion(String appLastVersion) {
        this.appLastVersion = appLastVersion;
    }

    public void setAutoSend(List<String> autoSend) {
        this.autoSend = autoSend;
    }

    public void setNotRefresh(int notRefresh) {
        this.notRefresh = notRefresh;
    }

    public void setResendErrAudio(int resendErrAudio) {
        this.resendErrAudio = resendErrAudio;
    }

    public void setTasks(TasksForPoll tasks) {
        this.tasks = tasks;
    }

    /**
     * Serializes the whole object, nested tasks included, with a default Gson, which leaves out
     * null fields, so a missing auto_send does not appear in the output.
     */
    @Override
    @NonNull
    public String toString() {
        return new Gson().toJson(this);
    }
}

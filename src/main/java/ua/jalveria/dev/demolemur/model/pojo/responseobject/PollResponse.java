/*
 * Builds the payload that sends one finished poll: the poll table, its answers and audio file
 * names, plus device type, user id, location id, poll version and app version. The constructor
 * takes the user id and app version from LemurApp and the location and poll version from the
 * session, so LemurApp must already hold a context. Gson writes each field under its snake_case
 * key.
 */
package ua.jalveria.dev.demolemur.model.pojo.responseobject;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.ErrorController;
import ua.jalveria.dev.demolemur.dao.model.PollTable;
import ua.jalveria.dev.demolemur.dao.model.Session;

public class PollResponse {

    @SerializedName("app_version")
    private String appVersion;
    @SerializedName("device_type")
    private final String deviceType;
    @SerializedName("loc_id")
    private String locId;
    @SerializedName("user_answer_id")
    private final String userAnswerId;
    @SerializedName("poll_version")
    private final String pollVersion;
    @SerializedName("poll")
    private PollTable poll;
    @SerializedName("answers")
    private List<AnswerResponse> answers;
    @SerializedName("audioFiles")
    private final List<String> audioFiles;

    public PollResponse(Session session, PollTable mPollTable, List<AnswerResponse> mAnswers,
                        List<String> mAudioFiles) {
        // The device type is always the fixed string "1".
        deviceType = "1";
        userAnswerId = LemurApp.getmUserId();
        // With a null session, locId and pollVersion both stay null and only a toast reports it;
        // the object is still built.
        fillLocId(session);
        pollVersion = session != null ? session.getPollVersion() : null;
        poll = mPollTable;
        answers = mAnswers;
        audioFiles = mAudioFiles;

        // Reads the version string resource, so the sent value comes from the app's resources
        // rather than from any argument.
        fillAppVersion();
    }

    private void fillAppVersion() {
        appVersion = LemurApp.getContext().getString(R.string.version);
    }

    private void fillLocId(Session session){
        if (session != null) {
            locId = String.valueOf(session.getLocId());
        } else {
            ErrorController.showFalseToast("Session is empty");
        }
    }

    public List<AnswerResponse> getAnswers() {
        return answers;
    }

    public String getLocId() {
        return locId;
    }

    public PollTable getPoll() {
        return poll;
    }

    public void setAnswers(List<AnswerResponse> answers) {
        this.answers = answers;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public void setPoll(PollTable poll) {
        this.poll = poll;
    }
}

/*
 * Plain object, not a Room entity, describing one poll run. Gson serializes its fields under the
 * upper-case JSON keys given by @SerializedName. Every field except mQuId is final and set once in
 * the constructor. mQuId alone can be replaced later through setmQuId. Several fields, such as the
 * device id, language and coordinates, have no getters, so they leave this object only through
 * Gson serialization.
 */
package ua.jalveria.dev.demolemur.dao.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class PollTable {
    @SerializedName("QUID")
    private String mQuId;
    @SerializedName("REGISTER_DEVICE_ID")
    private final Long mRegisterDeviceId;
    @SerializedName("POLL_ID")
    private final int mPollId;
    @SerializedName("LANG_POLL")
    private final String mLangPoll;
    @SerializedName("STATUS_POLL")
    private final String mStatusPoll;
    @SerializedName("DATE_START")
    private final Long mDateStart;
    @SerializedName("DATE_END")
    private final Long mDateEnd;
    @SerializedName("TEST_MODE")
    private final String mTestMode;
    @SerializedName("START_LATITUDE")
    private final String mStartLatitude;
    @SerializedName("START_LONGITUDE")
    private final String mStartLongitude;
    @SerializedName("END_LATITUDE")
    private final String mEndLatitude;
    @SerializedName("END_LONGITUDE")
    private final String mEndLongitude;

    /**
     * Dates are boxed Longs and coordinates are Strings; they are stored exactly as passed, with
     * no conversion.
     */
    public PollTable(String quId, Long registerDeviceId, int pollId, String langPoll,
                     String statusPoll, @NonNull Long dateStart, @NonNull Long dateEnd,
                     String testMode, String startLatitude, String startLongitude,
                     @NonNull String endLatitude, @NonNull String endLongitude) {
        mQuId = quId;
        mRegisterDeviceId = registerDeviceId;
        mPollId = pollId;
        mLangPoll = langPoll;
        mStatusPoll = statusPoll;
        mDateStart = dateStart;
        mDateEnd = dateEnd;
        mTestMode = testMode;
        mStartLatitude = startLatitude;
        mStartLongitude = startLongitude;
        mEndLatitude = endLatitude;
        mEndLongitude = endLongitude;
    }

    @NonNull
    public Long getDateEnd() {
        return mDateEnd;
    }

    @NonNull
    public Long getDateStart() {
        return mDateStart;
    }

    public int getPollId() {
        return mPollId;
    }

    public String getQuId() {
        return mQuId;
    }

    @NonNull
    public String getStatusPoll() {
        return mStatusPoll;
    }

    @NonNull
    public String getTestMode() {
        return mTestMode;
    }

    /**
     * The only mutator, which lets the QUID be assigned after the rest of the object is built.
     */
    public void setmQuId(String quId) {
        mQuId = quId;
    }
}

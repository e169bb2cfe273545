/*
 * Immutable Gson-mapped record of one given answer: the question and matrix question ids, the
 * answer id and text, the answer time, and the repeat id and number, each written under the
 * upper-case JSON key shown.
 */
package ua.jalveria.dev.demolemur.model.pojo.responseobject;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class AnswerResponse {
    @SerializedName("ANSWER_ID")
    private final String mAnswerId;
    @SerializedName("ANSWER_TEXT")
    private final String mAnswerText;
    @SerializedName("QUEST_ID")
    private final String mQuestId;
    @SerializedName("MTX_QUEST_ID")
    private final String mMtxQuestId;
    @SerializedName("DATE_ANSW")
    private final Long mDateAnsw;
    @SerializedName("REPEAT_ID")
    private final String mRepeatId;
    @SerializedName("REPEAT_N")
    private final String mRepeatN;

    /**
     * Stores each argument as-is with no checks; only the repeat id and number are left
     * unannotated, so callers may pass null for them, and Gson then leaves those keys out by
     * default.
     */
    public AnswerResponse(@NonNull String answerId, String answerText, @NonNull String questId,
                          @NonNull String mtxQuestId, @NonNull Long dateAnsw, String repeated_id, String repeated_n) {
        mAnswerId = answerId;
        mAnswerText = answerText;
        mQuestId = questId;
        mMtxQuestId = mtxQuestId;
        mDateAnsw = dateAnsw;
        mRepeatId = repeated_id;
        mRepeatN = repeated_n;
    }

    @NonNull
    public String getAnswerId() {
        return mAnswerId;
    }

    @NonNull
    public String getAnswerText() {
        return mAnswerText;
    }

    @NonNull
    public Long getDateAnsw() {
        return mDateAnsw;
    }

    @NonNull
    public String getMtxQuestId() {
        return mMtxQuestId;
    }

    @NonNull
    public String getQuestId() {
        return mQuestId;
    }

    public String getRepeatId() {
        return mRepeatId;
    }

    public String getRepeatN() {
        return mRepeatN;
    }
}

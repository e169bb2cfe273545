/*
 * Carries the parsed parts of a replacement expression. AbstractFlowProvider gets one from
 * FlowReplacementParser, checks its function name and hands the whole object to the chosen
 * function. Equality and hashing cover all four string fields, and toString renders them as JSON.
 */
package ua.jalveria.dev.demolemur.flow.model;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Содержит в себе: вопрос, матрицу, ответ (если есть) и
 * функцию, которая должна применить к этому блоку
 */
public class FlowReplacement {
    private String questionId;
    private String mtxId;
    private String answerId;
    private String function;

    public FlowReplacement(String questionId, String mtxId, String answerId, String function) {
        this.questionId = questionId;
        this.mtxId = mtxId;
        this.answerId = answerId;
        this.function = function;
    }

    /**
     * Compares all four fields null-safely, with two nulls counting as equal. Because the check
     * uses instanceof, a subclass instance can compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FlowReplacement)) return false;

        FlowReplacement that = (FlowReplacement) o;

        if (getQuestionId() != null ? !getQuestionId().equals(that.getQuestionId()) : that.getQuestionId() != null)
            return false;
        if (getMtxId() != null ? !getMtxId().equals(that.getMtxId()) : that.getMtxId() != null)
            return false;
        if (getAnswerId() != null ? !getAnswerId().equals(that.getAnswerId()) : that.getAnswerId() != null)
            return false;
        return getFunction() != null ? getFunction().equals(that.getFunction()) : that.getFunction() == null;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getFunction() {
        return function;
    }

    public String getMtxId() {
        return mtxId;
    }

    public String getQuestionId() {
        return questionId;
    }

    /**
     * Combines the same four fields as equals using the usual 31 multiplier, with null counted as
     * 0, so equal objects hash alike. Setters change these fields, so an instance should not be
     * altered while it is held in a hash-based collection.
     */
    @Override
    public int hashCode() {
        int result = getQuestionId() != null ? getQuestionId().hashCode() : 0;
        result = 31 * result + (getMtxId() != null ? getMtxId().hashCode() : 0);
        result = 31 * result + (getAnswerId() != null ? getAnswerId().hashCode() : 0);
        result = 31 * result + (getFunction() != null ? getFunction().hashCode() : 0);
        return result;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setMtxId(String mtxId) {
        this.mtxId = mtxId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    @NonNull
    @Override
    public String toString() {
        // JSONObject.put drops a key whose value is null, so a missing answer_id is left out
        // rather than written as null.
        JSONObject obj = new JSONObject();

        try {
            obj.put("question_id", questionId);
            obj.put("mtx_id", mtxId);
            obj.put("function", function);
            obj.put("answer_id", answerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj.toString();
    }
}

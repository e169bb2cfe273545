/*
 * Room entity for the t_variant table, also mapped by Gson from upper-case JSON keys, holding one
 * answer variant's id, question id, text and sort order, all as strings. Ordering uses the id
 * alone, while equals and hashCode compare all four fields. Room builds rows through the
 * no-argument constructor and the setters.
 */
package ua.jalveria.dev.demolemur.model.pojo.taskpojo;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "t_variant")
public class TaskVARIANT implements Comparable<TaskVARIANT>{

    @SerializedName("VARIANT_ID")
    @PrimaryKey
    @NonNull
    private String id;

    @SerializedName("QUESTION_ID")
    private String questionId;

    @SerializedName("TEXT_VARAINT")
    private String textVaraint;

    @SerializedName("SORT_ORDER")
    private String sortOrder;

    /**
     * Ignored by Room so it uses the empty constructor; the argument order (questionId, text, id,
     * sortOrder) differs from the field order.
     */
    @Ignore
    public TaskVARIANT(String questionId, String textVaraint, @NonNull String id, String sortOrder) {
        this.questionId = questionId;
        this.textVaraint = textVaraint;
        this.id = id;
        this.sortOrder = sortOrder;
    }

    public TaskVARIANT() {
    }

    @Override
    public int compareTo(TaskVARIANT o) {
        // Lexicographic string order, so "10" sorts before "9"; two variants with the same id but
        // different text compare as 0 yet are not equal.
        return id.compareTo(o.id);
    }

    @Override
    public synchronized boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TaskVARIANT)) return false;

        TaskVARIANT TaskVARINT = (TaskVARIANT) o;

        // Each field is compared by calling equals on this object's value, so every getter must
        // return non-null here.
        if (!getId().equals(TaskVARINT.getId())) return false;
        if (!getTextVaraint().equals(TaskVARINT.getTextVaraint())) return false;
        if (!getQuestionId().equals(TaskVARINT.getQuestionId())) return false;
        return getSortOrder().equals(TaskVARINT.getSortOrder());

    }

    @Override
    public int hashCode() {
        // Hashes the same four fields in the same order as equals, with multiplier 31, so equal
        // variants get equal hashes.
        int result = getId().hashCode();
        result = 31 * result + getTextVaraint().hashCode();
        result = 31 * result + getQuestionId().hashCode();
        result = 31 * result + getSortOrder().hashCode();
        return result;
    }

    public @NonNull
    String getId() {
        return id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public String getTextVaraint() {
        return textVaraint;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setTextVaraint(String textVaraint) {
        this.textVaraint = textVaraint;
    }

}

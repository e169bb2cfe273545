/*
 * Room entity storing, per session, a list of question strings. sessionId is both the primary key
 * and a cascade foreign key to the sessions table. As a result there is at most one row per
 * session, and it is deleted together with its Session. Room uses the empty constructor and
 * setters, and app code uses the two-argument one.
 */
package ua.jalveria.dev.demolemur.dao.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.List;

@Entity(tableName = "t_show_question",
        foreignKeys = @ForeignKey(entity = Session.class,
                        parentColumns = "id",
                        childColumns = "sessionId",
                        onDelete = ForeignKey.CASCADE))
public class ShowQuestionTable {
    @PrimaryKey
    @NonNull
    private String sessionId;
    /**
     * The list is kept by reference, so changes a caller makes to it after construction or
     * setQuestions are visible through getQuestions.
     */
    private List<String> questions;

    public ShowQuestionTable() {}

    @Ignore
    public ShowQuestionTable(String sessionId, List<String> questions) {
        this.sessionId = sessionId;
        this.questions = questions;
    }

    public List<String> getQuestions() {
        return questions;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setQuestions(List<String> questions) {
        this.questions = questions;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}

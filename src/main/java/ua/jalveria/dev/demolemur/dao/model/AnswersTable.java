/*
 * Room entity holding answer rows that belong to a session, linked to the sessions table through
 * sessionId. The foreign key has cascade delete, so deleting a Session also deletes its answer
 * rows. Room builds instances through the empty constructor and the setters. App code uses the
 * three-argument constructor and leaves answersId at 0 so the database assigns it.
 */
package ua.jalveria.dev.demolemur.dao.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * The index on sessionId lets the foreign-key check and cascade delete find a session's answers
 * without scanning the whole table.
 */
@Entity(tableName = "t_answers",
        foreignKeys = @ForeignKey(entity = Session.class,
                parentColumns = "id",
                childColumns = "sessionId",
                onDelete = ForeignKey.CASCADE),
        indices = {@Index(value = "sessionId")})
public class AnswersTable {
    // With autoGenerate, an id of 0 on insert is treated as unset and SQLite assigns the next row
    // id.
    @PrimaryKey(autoGenerate = true)
    private int answersId;
    private String sessionId;
    private int counterAnswer;
    private String childsItem;

    public AnswersTable() {
    }

    // Marked @Ignore so that Room uses the empty constructor. This constructor accepts a null
    // childsItem.
    @Ignore
    public AnswersTable(String sessionId, int counterAnswer, @Nullable String childsItem) {
        this.sessionId = sessionId;
        this.counterAnswer = counterAnswer;
        this.childsItem = childsItem;
    }

    public int getAnswersId() {
        return answersId;
    }

    @NonNull
    public String getChildsItem() {
        return childsItem;
    }

    public int getCounterAnswer() {
        return counterAnswer;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setAnswersId(int answersId) {
        this.answersId = answersId;
    }

    public void setChildsItem(@NonNull String childsItem) {
        this.childsItem = childsItem;
    }

    public void setCounterAnswer(int counterAnswer) {
        this.counterAnswer = counterAnswer;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}

/*
 * Room entity storing, per session, a JSON string of answers plus a comments string. sessionId is
 * the primary key, so there is at most one row per session. It has no foreign key, so rows stay in
 * place when the session itself is deleted. Room uses the empty constructor and setters, and app
 * code uses the three-argument one.
 */
package ua.jalveria.dev.demolemur.dao.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "t_old_answers",
        indices = {@Index(value = "sessionId")})
public class OldAnswersTable {
    // A second row with the same sessionId collides with the existing one on insert. How that is
    // resolved depends on the insert's conflict strategy.
    @PrimaryKey
    @NonNull
    private String sessionId;
    private String oldAnswersJson;
    private String comments;

    public OldAnswersTable() {
    }

    @Ignore
    public OldAnswersTable(@NonNull String sessionId, @NonNull String oldAnswersJson, @NonNull String comments) {
        this.sessionId = sessionId;
        this.oldAnswersJson = oldAnswersJson;
        this.comments = comments;
    }

    public String getComments() {
        return comments;
    }

    @NonNull
    public String getOldAnswersJson() {
        return oldAnswersJson;
    }

    @NonNull
    public String getSessionId() {
        return sessionId;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setOldAnswersJson(@NonNull String oldAnswersJson) {
        this.oldAnswersJson = oldAnswersJson;
    }

    public void setSessionId(@NonNull String sessionId) {
        this.sessionId = sessionId;
    }
}

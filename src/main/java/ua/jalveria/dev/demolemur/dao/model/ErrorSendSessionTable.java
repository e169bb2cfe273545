/*
 * Room entity recording an error text against a session id. The constructor assigns the primary
 * key itself instead of leaving it to autoGenerate. equals and hashCode compare rows by id and
 * sessionId only, so two rows that differ only in error text are equal.
 */
package ua.jalveria.dev.demolemur.dao.model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import ua.jalveria.dev.demolemur.controller.DateController;

@Entity(tableName = "t_error_send_session",
        indices = {@Index(value = "id")})
public class ErrorSendSessionTable {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String sessionId;
    private String error;

    public ErrorSendSessionTable() {
    }

    @Ignore
    public ErrorSendSessionTable(String sessionId, String error) {
        // intValue keeps only the low 32 bits of the long time value. Adding
        // DateController.getRandom() spreads ids created within the same instant. Because the
        // result is nonzero in practice, Room inserts it as the explicit key.
        int now = DateController.getThisDateLong().intValue();
        this.id = now + DateController.getRandom();
        this.sessionId = sessionId;
        this.error = error;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ErrorSendSessionTable)) return false;

        ErrorSendSessionTable that = (ErrorSendSessionTable) o;

        if (getId() != that.getId()) return false;
        return getSessionId().equals(that.getSessionId());
    }

    public String getError() {
        return error;
    }

    public int getId() {
        return id;
    }

    public String getSessionId() {
        return sessionId;
    }

    // Uses the same fields as equals, so equal objects share a hash. A null sessionId contributes
    // 0.
    @Override
    public int hashCode() {
        int result = getId();
        result = 31 * result + (getSessionId() != null ? getSessionId().hashCode() : 0);
        return result;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}

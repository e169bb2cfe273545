/*
 * Reads and clears the error rows recorded for each session, on top of the inherited writes.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import ua.jalveria.dev.demolemur.dao.model.ErrorSendSessionTable;

@Dao
public abstract class ErrorSendSessionTableDao extends BaseDao<ErrorSendSessionTable> {
    private static final String TABLE = "t_error_send_session";

    /**
     * Returns only the error column of one row. With no ORDER BY, which row is chosen among
     * several for the same session is not fixed.
     */
    @Query("SELECT error FROM " + TABLE + " WHERE sessionId = :sessionId LIMIT 1")
    public abstract String readErrorBySessionId(String sessionId);

    @Query("SELECT * FROM " + TABLE + " WHERE sessionId = :sessionId AND error = :error LIMIT 1")
    public abstract ErrorSendSessionTable readBySessionIdAndError(String sessionId, String error);

    @Query("SELECT * FROM " + TABLE + " WHERE sessionId = :sessionId")
    public abstract List<ErrorSendSessionTable> readAllErrorBySessionId(String sessionId);

    /**
     * Removes every error row of the session in one statement.
     */
    @Query("DELETE FROM " + TABLE + " WHERE sessionId = :sessionId")
    public abstract void deleteAllBySessions(String sessionId);
}

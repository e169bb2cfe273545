/*
 * Declares Room queries on t_old_answers, a table keyed by sessionId that holds a JSON string of
 * old answers and a comments string. BaseDao supplies the generic insert, update and delete
 * operations.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Query;

import ua.jalveria.dev.demolemur.dao.model.OldAnswersTable;

@Dao
public abstract class OldAnswersTableDao extends BaseDao<OldAnswersTable> {

    /**
     * Must stay a compile-time constant, because it is concatenated into the annotation strings
     * below.
     */
    private static final String TABLE = "t_old_answers";

    /**
     * Returns null when no row has this sessionId.
     */
    @Nullable
    @Query("SELECT * FROM " + TABLE + " WHERE sessionId = :sessionId LIMIT 1")
    public abstract OldAnswersTable readBySessionId(String sessionId);

    @Query("SELECT comments FROM " + TABLE + " WHERE sessionId = :sessionId LIMIT 1")
    public abstract String readComments(String sessionId);

    /**
     * Removes every row with this sessionId, not just the first one.
     */
    @Query("DELETE FROM " + TABLE + " WHERE sessionId = :sessionId")
    public abstract void deleteAllBySession(String sessionId);

    /**
     * Does nothing when no row has this sessionId, and no row count is returned.
     */
    @Query("UPDATE " + TABLE + " SET comments = :comments WHERE sessionId = :sessionId")
    public abstract void updateComments(String sessionId, String comments);

    @Query("UPDATE " + TABLE + " SET oldAnswersJson = :oldAnswersJson WHERE sessionId = :sessionId")
    public abstract void updateOldAnswersJson(String sessionId, String oldAnswersJson);
}

/*
 * Declares data access for the answer table: the inherited insert, update and delete, plus reading
 * and deleting every answer of one session id, with reads sorted by counter from highest to
 * lowest.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import ua.jalveria.dev.demolemur.dao.model.AnswersTable;

@Dao
public abstract class AnswersTableDao extends BaseDao<AnswersTable> {

    private static final String TABLE = "t_answers";

    @Nullable
    @Query("SELECT * FROM " + TABLE + " WHERE sessionId = :sessionId ORDER BY counterAnswer DESC")
    public abstract List<AnswersTable> readAllBySessionId(String sessionId);

    @Query("DELETE FROM " + TABLE + " WHERE sessionId = :sessionId")
    public abstract void deleteAllBySessionId(String sessionId);
}

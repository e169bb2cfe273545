/*
 * Declares Room access to t_show_question, which keeps a questions list per sessionId: deleting or
 * reading a session's row, and reading it only when a given question id is listed.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import androidx.room.Dao;
import androidx.room.Query;

import ua.jalveria.dev.demolemur.dao.model.ShowQuestionTable;

@Dao
public abstract class ShowQuestionTableDao extends BaseDao<ShowQuestionTable> {

    private static final String TABLE = "t_show_question";

    @Query("DELETE FROM " + TABLE +  " WHERE sessionId = :sessionId")
    public abstract void deleteAllBySessionId(String sessionId);

    @Query("SELECT * FROM " + TABLE + " WHERE sessionId = :sessionId LIMIT 1")
    public abstract ShowQuestionTable readBySession(String sessionId);

    /**
     * The pattern requires '||' directly on both sides of the id.
     */
    @Query("SELECT * FROM " + TABLE + " WHERE sessionId = :sessionId AND questions LIKE '%'||'||'||:questionId||'||'||'%'")
    public abstract ShowQuestionTable readQuestionBySession(String sessionId, String questionId);


}

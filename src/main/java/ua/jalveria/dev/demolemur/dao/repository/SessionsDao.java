/*
 * Declares Room queries over the t_sessions table: reading rows by id or locId, finding ids of
 * sessions ready to send, counting unsent or failed sessions, and updating per-session item
 * counters. Several filters share one rule set: typeSession '1', screener not 0, and sendSession
 * other than '1'. Methods returning LiveData give values that Room re-queries whenever t_sessions
 * changes. The other methods run once on the calling thread.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ua.jalveria.dev.demolemur.dao.model.Session;
import ua.jalveria.dev.demolemur.dao.model.SessionItemStatistic;
import ua.jalveria.dev.demolemur.projectactivity.model.QuestionnaireStatistic;

@Dao
public abstract class SessionsDao extends BaseDao<Session> {
    private static final String TABLE = "t_sessions";

    @Query("SELECT * FROM " + TABLE)
    public abstract List<Session> readAll();

    /**
     * Removes a row when any single condition holds: typeSession is '0', responseJson is blank
     * after trimming, it lacks the quoted text "ANSWER_ID", or it is NULL. NOT LIKE on NULL yields
     * NULL rather than true, so the separate IS NULL test is what removes rows with no response. A
     * typeSession '1' row with '{"ANSWER_ID":1}' survives; the same row with '{}' is deleted.
     */
    @Query("DELETE FROM  "+TABLE+" WHERE typeSession = '0' OR TRIM(responseJson) = '' OR responseJson NOT LIKE '%\"ANSWER_ID\"%' OR responseJson IS NULL")
    public abstract void deleteEmptyAndTestSessions();

    @Query("SELECT * FROM " + TABLE + " WHERE id = :id LIMIT 1")
    public abstract Session readById(String id);

    /**
     * Returns ids in the project with typeSession '1', screener not 0, sendSession not '1' and a
     * non-blank responseJson. A NULL responseJson fails LENGTH(TRIM(...)) > 0 because the
     * comparison yields NULL. A NULL sendSession fails the != test the same way, so neither kind
     * of row is returned.
     */
    @Query("SELECT id FROM " + TABLE + " WHERE projectId = :projectId AND typeSession = '1' AND screener != 0 AND sendSession != '1' AND LENGTH(TRIM(responseJson)) > 0")
    public abstract List<String> readAllIdToSendByProjectId(String projectId);

    /**
     * Same filter as readAllIdToSendByProjectId, keyed by locId instead.
     */
    @Query("SELECT id FROM " + TABLE + " WHERE locId = :locId AND typeSession = '1' AND screener != 0 AND sendSession != '1' AND LENGTH(TRIM(responseJson)) > 0")
    public abstract List<String> readAllIdToSendByLocId(int locId);

    @Query("SELECT * FROM " + TABLE + " WHERE locId = :locId ORDER BY dateStart DESC")
    public abstract LiveData<List<Session>> readAllByLocId(int locId);

    /**
     * Same rule as countNotSendSessionLiveData, but without the responseJson check. A row with
     * blank responseJson is counted here yet never returned by the readAllIdToSend queries.
     */
    @Query("SELECT COUNT(id) FROM " + TABLE + " WHERE typeSession = '1' AND sendSession != '1' AND screener != 0")
    public abstract int countNotSendSession();

    @Query("SELECT COUNT(id) FROM " + TABLE + " WHERE typeSession = '1' AND sendSession != '1' AND locId = :locId AND screener != 0")
    public abstract LiveData<Integer> countNotSendSessionByLoc(int locId);

    /**
     * Counts only rows whose sendSession holds one of the three error markers. This is a subset of
     * what countNotSendSessionByLoc counts for the same locId.
     */
    @Query("SELECT COUNT(id) FROM " + TABLE + " WHERE typeSession = '1' AND (sendSession == 'errorSession' OR sendSession == 'errorAudio' OR sendSession == 'errorPhoto') AND screener != 0 AND locId = :locId")
    public abstract LiveData<Integer> countErrorSendSession(int locId);

    @Query("SELECT COUNT(id) FROM " + TABLE + " WHERE typeSession = '1' AND sendSession != '1' AND screener != 0  AND locId IN (:locIds)")
    public abstract LiveData<Integer> countNotSendSessionByLocIds(Integer[] locIds);

    /**
     * quotasId is the LIKE pattern itself, so callers must add any % wildcards. Without them it
     * must match the whole closeQuotas value, ignoring ASCII case. Only rows with screener = 1
     * count.
     */
    @Query("SELECT COUNT(id) FROM " + TABLE + " WHERE screener = 1 AND closeQuotas LIKE :quotasId")
    public abstract int countSessionByQuota(String quotasId);

    @Query("SELECT COUNT(id) FROM " + TABLE + " WHERE typeSession = '1' AND sendSession != '1' AND screener != 0")
    public abstract LiveData<Integer> countNotSendSessionLiveData();

    /**
     * Rows with screener 0 that already hold a non-blank response.
     */
    @Query("SELECT * FROM " + TABLE + " WHERE screener = 0 AND LENGTH(TRIM(responseJson)) > 0")
    abstract public List<Session> readAllInterrupted();

    /**
     * Builds one row from two scalar subqueries whose aliases map onto QuestionnaireStatistic
     * fields. The first counts all rows for the locId; the second counts those with screener '1'
     * and typeSession '1'. For example, 5 rows at locId 3, two of them meeting both tests, give 5
     * and 2.
     */
    @Query("SELECT (SELECT COUNT(id) FROM " + TABLE + " WHERE locId = :locId) AS thisQuestionnaireOfComplete, " +
            " (SELECT COUNT(id) FROM " + TABLE + " WHERE locId = :locId AND screener = '1' AND typeSession = '1') AS thisSuccessQuestionnaireOfComplete")
    @Transaction
    public abstract LiveData<QuestionnaireStatistic> getQuestionnaireStatistic(int locId);

    /**
     * itemCount and allItemCount are written by separate statements. readSessionItemStatistic
     * observers see each write as its own table change.
     */
    @Query("UPDATE " + TABLE + " SET itemCount = :itemCount WHERE id = :id")
    public abstract void updateItemCount(String id, double itemCount);

    @Query("UPDATE " + TABLE + " SET allItemCount = :allItemCount WHERE id = :id")
    public abstract void updateAllItemCount(String id, double allItemCount);

    @Query("SELECT allItemCount FROM " + TABLE + " WHERE id = :id")
    public abstract int readAllItemCount(String id);

    @Query("SELECT itemCount, allItemCount FROM " + TABLE + " WHERE id = :id")
    abstract public LiveData<SessionItemStatistic> readSessionItemStatistic(String id);

}

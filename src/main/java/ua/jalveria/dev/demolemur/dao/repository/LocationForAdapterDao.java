/*
 * Declares two queries that list the locations linked to a poll: one returns a paging source
 * factory and the other a plain list. Both use the same SQL text, so a change to one has to be
 * made to the other.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import ua.jalveria.dev.demolemur.projectactivity.model.LocationForAdapter;

@Dao
public abstract class LocationForAdapterDao {

    /**
     * A location is included when some t_group row for the poll lists its id as a '||'-delimited
     * token. countSuccessSession sums thisCompletedCounter over the quotas whose ids appear the
     * same way in t_location.quotas. haveNotSendSession counts the location's sessions that have
     * typeSession '1', sendSession not '1', and screener neither 0 nor 4.
     */
    @Query("SELECT t_location.id, " +
            "t_location.locName, " +
            "t_location.totalRemain, " +
            "t_location.totalCompletedLogin, " +
            "(SELECT sum(t_quota.thisCompletedCounter) " +
            "FROM t_quota " +
            "WHERE t_location.quotas " +
            "LIKE '%'||'||'||t_quota.id||'||'||'%') AS countSuccessSession, " +
            "(SELECT COUNT(id) " +
            "FROM t_sessions " +
            "WHERE typeSession = '1' AND sendSession != '1' AND screener != 0 AND screener != 4 AND locId = t_location.id) AS haveNotSendSession " +
            "FROM t_location " +
            " WHERE (SELECT locations FROM t_group WHERE pollId = :pollId AND locations LIKE '%'||'||'||t_location.id||'||'||'%') IS NOT NULL")
    abstract public DataSource.Factory<Integer, LocationForAdapter> readAllByPollId(String pollId);

    @Query("SELECT t_location.id, " +
            "t_location.locName, " +
            "t_location.totalRemain, " +
            "t_location.totalCompletedLogin, " +
            "(SELECT sum(t_quota.thisCompletedCounter) " +
            "FROM t_quota " +
            "WHERE t_location.quotas " +
            "LIKE '%'||'||'||t_quota.id||'||'||'%') AS countSuccessSession, " +
            "(SELECT COUNT(id) " +
            "FROM t_sessions " +
            "WHERE typeSession = '1' AND sendSession != '1' AND screener != 0 AND screener != 4 AND locId = t_location.id) AS haveNotSendSession " +
            "FROM t_location " +
            " WHERE (SELECT locations FROM t_group WHERE pollId = :pollId AND locations LIKE '%'||'||'||t_location.id||'||'||'%') IS NOT NULL")
    abstract public List<LocationForAdapter> readByPollId(String pollId);
}

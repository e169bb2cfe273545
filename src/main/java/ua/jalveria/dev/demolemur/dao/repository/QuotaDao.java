/*
 * Declares Room queries over t_quota: lookups by id, and a cleanup that removes quotas no location
 * refers to.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Quota;

@Dao
public abstract class QuotaDao extends BaseDao<Quota> {
    private final String TABLE = "t_quota";

    /**
     * Room expands the array into one bound parameter per id; ids with no matching row are simply
     * absent from the result.
     */
    @Query("SELECT * FROM t_quota WHERE id IN(:quotaIds)")
    public abstract List<Quota> readAllQuotasByIds(String[] quotaIds);

    @Query("SELECT * FROM t_quota WHERE id NOT IN (SELECT id FROM t_quota GROUP BY id)")
    public abstract List<Quota> readAllDuplicates();

    @Query("SELECT * FROM t_quota WHERE id = :quotasId LIMIT 1")
    public abstract Quota readById(String quotasId);

    /**
     * A location refers to a quota when its quotas string contains '||'+id+'||'. A quota is
     * deleted when no t_location row has such a string, so id 5 survives if some location holds
     * "||2||5||".
     */
    @Query("DELETE FROM " + TABLE + " WHERE " +
            "(SELECT quotas FROM t_location WHERE quotas LIKE '%'||'||'||t_quota.id||'||'||'%') IS NULL OR " +
            "(SELECT quotas FROM t_location WHERE quotas LIKE '%'||'||'||t_quota.id||'||'||'%') " +
            "NOT LIKE '%'||'||'||t_quota.id||'||'||'%'")
    public abstract void deleteIfNoLocation();
}

/*
 * Declares the paged query that lists the quotas of one location, which Room implements in
 * QuotaForAdapterDao_Impl.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Query;

import ua.jalveria.dev.demolemur.projectactivity.model.QuotaForAdapter;

@Dao
public abstract class QuotaForAdapterDao {
    /**
     * The subquery reads the quotas text of location locId; if no location has that id, the
     * subquery yields NULL and the outer LIKE keeps no rows.
     */
    @Query("SELECT t_quota.id, t_quota.rootQuotaCat, t_quota.variants, t_quota.remain, t_quota.completedLogin, t_quota.sortOrder, t_quota.thisCompletedCounter FROM t_quota  WHERE (SELECT quotas FROM t_location WHERE id = :locId LIMIT 1) LIKE '%'||'||'||t_quota.id||'||'||'%'")
    public abstract DataSource.Factory<Integer, QuotaForAdapter> readAllByLocId(int locId);
}

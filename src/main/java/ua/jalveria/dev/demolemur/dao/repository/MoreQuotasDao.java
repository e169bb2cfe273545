/*
 * Declares a single observable query that summarises the quota figures for one location.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import ua.jalveria.dev.demolemur.projectactivity.model.MoreQuotas;

@Dao
public abstract class MoreQuotasDao {

    /**
     * totalRemain groups the location's quotas by rootQuotaCat, sums remain for each group and
     * takes the smallest sum; groups summing to 5 and 4 give 4. The LiveData reruns the query when
     * the tables it reads change.
     */
    @Query("SELECT (SELECT MIN(selectedsum.sumx) FROM (SELECT sum(t_quota.remain) AS sumx FROM t_quota WHERE t_location.quotas LIKE '%'||'||'||t_quota.id||'||'||'%' GROUP BY t_quota.rootQuotaCat) AS selectedsum) AS totalRemain, " +
            "(SELECT sum(t_quota.completedLogin) FROM t_quota WHERE t_location.quotas LIKE '%'||'||'||t_quota.id||'||'||'%' GROUP BY t_quota.rootQuotaCat) AS totalCompletedLogin, " +
            "(SELECT sum(t_quota.thisCompletedCounter) FROM t_quota WHERE t_location.quotas LIKE '%'||'||'||t_quota.id||'||'||'%' GROUP BY t_quota.rootQuotaCat) AS thisCompleted " +
            "FROM t_location  WHERE t_location.id =:id")
    abstract public LiveData<MoreQuotas> readByLocId(int id);
}

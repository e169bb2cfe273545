/*
 * Room queries on t_variant: reading variants by a set of ids, and deleting variants whose id no
 * t_quota.variants value mentions.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import ua.jalveria.dev.demolemur.model.pojo.taskpojo.TaskVARIANT;

@Dao
public abstract class TaskVariantDao extends BaseDao<TaskVARIANT> {

    private final String TABLE = "t_variant";

    @Query("SELECT * FROM " + TABLE + " WHERE id IN(:variantsIds)")
    abstract public List<TaskVARIANT> readAllByVariantsIds(String[] variantsIds);

    /**
     * The check is by substring: variant id 7 stays if some variants text contains 17. A row is
     * deleted when no variants text contains its id, because the subquery is then NULL.
     */
    @Query("DELETE FROM t_variant WHERE (SELECT variants FROM t_quota WHERE variants LIKE '%' || t_variant.id || '%') IS NULL" +
            " OR (SELECT variants FROM t_quota WHERE variants LIKE '%' || t_variant.id || '%') NOT LIKE '%' || t_variant.id || '%'")
    abstract public void deleteIfNoQuotas();
}

/*
 * Declares Room queries on the t_location table: reading every location, a set of them by id or
 * one by id, and pruning locations that no group row lists.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Location;

@Dao
public abstract class LocationDao extends BaseDao<Location> {
    private static final String TABLE = "t_location";

    /**
     * Removes each location whose id, wrapped as "||id||", appears in no t_group.locations.
     */
    @Query("DELETE FROM " + TABLE + " WHERE " +
            "(SELECT locations FROM t_group WHERE locations LIKE '%'||'||'||t_location.id||'||'||'%') IS NULL OR " +
            "(SELECT locations FROM t_group WHERE locations LIKE '%'||'||'||t_location.id||'||'||'%') " +
            "NOT LIKE '%'||'||'||t_location.id||'||'||'%'")
    public abstract void deleteLocIfNoGroup();

    /**
     * Rows come back with the highest id first.
     */
    @Query("SELECT * FROM " + TABLE + " ORDER BY id DESC")
    public abstract List<Location> readAll();

    /**
     * Room expands the array into one placeholder per id; ids without a row are simply absent from
     * the result.
     */
    @Query("SELECT * FROM " + TABLE + " WHERE id IN(:ids)")
    public abstract List<Location> readAllByIds(Integer[] ids);

    @Query("SELECT * FROM " + TABLE + " WHERE id = :id LIMIT 1")
    public abstract Location readById(int id);
}

/*
 * Declares the write operations each table's data access inherits: single and batch delete, insert
 * and update of one entity type, where inserts replace any row they clash with.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Update;

import java.util.List;

@Dao
public abstract class BaseDao<T> {

    @Delete
    public abstract void delete(T entity);

    @Delete
    public abstract void deleteAll(List<T> entities);

    @Insert(onConflict = REPLACE)
    public abstract long insert(T entity);

    @Insert(onConflict = REPLACE)
    public abstract void insertAll(List<T> entities);

    @Update
    public abstract int  update(T entity);

    @Update()
    public abstract void updateAll(List<T> entities);
}

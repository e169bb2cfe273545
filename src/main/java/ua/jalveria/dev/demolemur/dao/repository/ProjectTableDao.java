/*
 * Declares the reads on t_projects that are looked up by projectId; writes come from
 * BaseDao<ProjectTable>, and ProjectTableDao_Impl carries out all of these.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import ua.jalveria.dev.demolemur.dao.model.ProjectTable;

@Dao
public abstract class ProjectTableDao extends BaseDao<ProjectTable> {
    /**
     * Concatenated into the annotation queries, so it must remain a compile-time constant.
     */
    private static final String TABLE = "t_projects";

    /**
     * Returns null when no row has this projectId.
     */
    @Nullable
    @Query("SELECT * FROM t_projects WHERE projectId = :projectId LIMIT 1")
    public abstract ProjectTable readById(@NonNull String projectId);

    @Nullable
    @Query("SELECT * FROM " + TABLE)
    public abstract List<ProjectTable> readAll();

    /**
     * Returns null both when the row is absent and when its version is NULL.
     */
    @Nullable
    @Query("SELECT version FROM " + TABLE + " WHERE projectId = :projectId LIMIT 1")
    public abstract String getVersionById(@NonNull String projectId);
}

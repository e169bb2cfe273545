/*
 * Handles project rows through BaseService, plus id-based reads, a version lookup and deletion by
 * id, with the DAO fetched from the tasks database at construction. When no database was
 * available, readAll gives an empty list and the id lookups give null.
 */
package ua.jalveria.dev.demolemur.dao.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.dao.TasksDatabase;
import ua.jalveria.dev.demolemur.dao.model.ProjectTable;
import ua.jalveria.dev.demolemur.dao.repository.BaseDao;
import ua.jalveria.dev.demolemur.dao.repository.ProjectTableDao;

public class ProjectTableService extends BaseService<ProjectTable> {

    private ProjectTableDao projectTableDao;

    public ProjectTableService() {
        TasksDatabase tasksDatabase = LemurApp.getInstance().getTasksDatabase();
        if (tasksDatabase != null) {
            projectTableDao = tasksDatabase.projectTableDao();
        }
    }

    @Override
    public final BaseDao getDao() {
        return projectTableDao;
    }

    public List<ProjectTable> readAll() {
        if (projectTableDao != null) {
            return projectTableDao.readAll();
        }
        return Collections.emptyList();
    }

    @Nullable
    public ProjectTable readById(@NonNull String id) {
        if (projectTableDao != null) {
            return projectTableDao.readById(id);
        } else return null;
    }

    @Nullable
    public String getVersionById(@NonNull String id) {
        if (projectTableDao != null) {
            return projectTableDao.getVersionById(id);
        } else return null;
    }

    /**
     * The inherited delete takes the full entity, so the row is read first. A null id, or an id
     * with no matching row, does nothing.
     */
    public void deleteById(String id) {
        if (id != null) {
            ProjectTable project = readById(id);
            if (project != null)
                delete(project);
        }
    }
}

/*
 * Supplies a paging DataSource.Factory of ProjectForAdapter rows, using the DAO taken from the
 * tasks database at construction. readAll returns null instead of a factory when that database was
 * unavailable, so callers must check before building a paged list.
 */
package ua.jalveria.dev.demolemur.dao.service;

import androidx.paging.DataSource;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.dao.TasksDatabase;
import ua.jalveria.dev.demolemur.dao.repository.ProjectForAdapterDao;
import ua.jalveria.dev.demolemur.projectactivity.model.ProjectForAdapter;

public class ProjectForAdapterService {

    private ProjectForAdapterDao projectForAdapterDao;

    public ProjectForAdapterService() {
        TasksDatabase tasksDatabase = LemurApp.getInstance().getTasksDatabase();
        if (tasksDatabase != null) {
            projectForAdapterDao = tasksDatabase.projectForAdapterDao();
        }
    }

    public DataSource.Factory<Integer, ProjectForAdapter> readAll() {
        if (projectForAdapterDao != null) {
            return projectForAdapterDao.readAll();
        }
        return null;
    }
}

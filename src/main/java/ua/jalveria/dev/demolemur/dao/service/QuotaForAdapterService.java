/*
 * Supplies a paging DataSource.Factory of QuotaForAdapter rows filtered by a location id, with the
 * DAO obtained from the tasks database at construction. readAllByLocId yields null instead of a
 * factory when that database was unavailable, so callers must check the result.
 */
package ua.jalveria.dev.demolemur.dao.service;

import androidx.paging.DataSource;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.dao.TasksDatabase;
import ua.jalveria.dev.demolemur.dao.repository.QuotaForAdapterDao;
import ua.jalveria.dev.demolemur.projectactivity.model.QuotaForAdapter;

public class QuotaForAdapterService {

    private QuotaForAdapterDao quotaForAdapterDao;

    public QuotaForAdapterService() {
        TasksDatabase tasksDatabase = LemurApp.getInstance().getTasksDatabase();
        if (tasksDatabase != null) {
            quotaForAdapterDao = tasksDatabase.quotaForAdapterDao();
        }
    }

    public DataSource.Factory<Integer, QuotaForAdapter> readAllByLocId(int locId) {
        if (quotaForAdapterDao != null) {
            return quotaForAdapterDao.readAllByLocId(locId);
        }
        return null;
    }
}

/*
 * Read-only service that returns an observable LiveData of quota details for one location id from
 * the tasks database.
 */
package ua.jalveria.dev.demolemur.dao.service;

import androidx.lifecycle.LiveData;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.dao.TasksDatabase;
import ua.jalveria.dev.demolemur.dao.repository.MoreQuotasDao;
import ua.jalveria.dev.demolemur.projectactivity.model.MoreQuotas;

public class MoreQuotasService {

    private MoreQuotasDao moreQuotasDao;

    public MoreQuotasService() {
        TasksDatabase tasksDatabase = LemurApp.getInstance().getTasksDatabase();
        if (tasksDatabase != null) {
            moreQuotasDao = tasksDatabase.moreQuotasDao();
        }
    }

    public LiveData<MoreQuotas> readByLocId(int locId){
        if(moreQuotasDao != null){
            // Without a database this returns null, so callers must check it before observing.
            return moreQuotasDao.readByLocId(locId);
        }
        return null;
    }
}

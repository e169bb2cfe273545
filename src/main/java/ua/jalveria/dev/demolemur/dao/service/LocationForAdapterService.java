/*
 * Read-only service that exposes location rows prepared for a list adapter, looked up by poll id,
 * either as a full list or as a paging DataSource.Factory. It does not extend BaseService, and
 * without a tasks database both reads return null rather than an empty result.
 */
package ua.jalveria.dev.demolemur.dao.service;

import androidx.paging.DataSource;

import java.util.List;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.dao.TasksDatabase;
import ua.jalveria.dev.demolemur.dao.repository.LocationForAdapterDao;
import ua.jalveria.dev.demolemur.projectactivity.model.LocationForAdapter;

public class LocationForAdapterService {

    private LocationForAdapterDao locationForAdapterDao;

    public LocationForAdapterService() {
        TasksDatabase tasksDatabase = LemurApp.getInstance().getTasksDatabase();
        if (tasksDatabase != null) {
            locationForAdapterDao = tasksDatabase.locationWithSessionsDao();
        }
    }

    public List<LocationForAdapter> readByPollId(String pollId){
        if(locationForAdapterDao != null){
            return locationForAdapterDao.readByPollId(pollId);
        }
        return null;
    }

    /**
     * The factory lets the paging library load the poll's locations page by page.
     */
    public DataSource.Factory<Integer, LocationForAdapter> readAllByPollId(String pollId){
        if(locationForAdapterDao != null){
            return locationForAdapterDao.readAllByPollId(pollId);
        }
        return null;
    }
}

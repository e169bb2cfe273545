/*
 * Generic base for the DAO-backed services: subclasses supply the DAO through getDao. The shared
 * insert, update and delete methods forward to that DAO and do nothing, or return 0, when it is
 * null. GroupService and LocationService override these methods to cascade writes to dependent
 * tables.
 */
package ua.jalveria.dev.demolemur.dao.service;

import java.util.List;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.dao.TasksDatabase;
import ua.jalveria.dev.demolemur.dao.repository.BaseDao;

public abstract class BaseService<T>{

    /**
     * May return null when no tasks database exists; each write method below checks for that
     * first.
     */
    public abstract BaseDao getDao();

    /**
     * Room honours @Transaction only on DAO methods, so services wrap their multi-step writes
     * here. Without a tasks database the body runs as it is.
     */
    protected void runInTransaction(Runnable body) {
        TasksDatabase tasksDatabase = LemurApp.getInstance().getTasksDatabase();
        if (tasksDatabase != null) {
            tasksDatabase.runInTransaction(body);
        } else {
            body.run();
        }
    }

    public void delete(T t) {
        // A null entity is skipped here, while update and insert pass a null entity on to the DAO.
        if (getDao() != null && t != null) {
            getDao().delete(t);
        }
    }

    public int update(T t) {
        if (getDao() != null) {
            return getDao().update(t);
        }
        return 0;
    }

    public long insert(T t) {
        if (getDao() != null) {
            return getDao().insert(t);
        }
        return 0;
    }

    public void delete(List<T> list) {
        if (getDao() != null && list != null) {
            getDao().deleteAll(list);
        }
    }

    public void update(List<T> list) {
        if (getDao() != null) {
            getDao().updateAll(list);
        }
    }

    public void insertAll(List<T> list) {
        if (getDao() != null) {
            getDao().insertAll(list);
        }
    }
}

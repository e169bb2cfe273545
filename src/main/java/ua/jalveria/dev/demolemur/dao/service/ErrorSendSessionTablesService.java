/*
 * Service over the error-send session table that takes its DAO from the application's tasks
 * database. It adds reads and deletes by session id to BaseService's writes.
 */
package ua.jalveria.dev.demolemur.dao.service;

import java.util.Collections;
import java.util.List;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.dao.TasksDatabase;
import ua.jalveria.dev.demolemur.dao.model.ErrorSendSessionTable;
import ua.jalveria.dev.demolemur.dao.repository.BaseDao;
import ua.jalveria.dev.demolemur.dao.repository.ErrorSendSessionTableDao;

public class ErrorSendSessionTablesService extends BaseService<ErrorSendSessionTable> {

    private ErrorSendSessionTableDao errorSendSessionTableDao;

    public ErrorSendSessionTablesService() {
        TasksDatabase tasksDatabase = LemurApp.getInstance().getTasksDatabase();
        if (tasksDatabase != null) {
            // If the database is missing the DAO stays null, and the methods below return an empty
            // list or do nothing instead of failing.
            errorSendSessionTableDao = tasksDatabase.ErrorSendSessionTableDao();
        }
    }

    @Override
    public final BaseDao getDao() {
        return errorSendSessionTableDao;
    }

    public List<ErrorSendSessionTable> readAllErrorBySessionId(String sessionId) {
        if (errorSendSessionTableDao != null) {
            return errorSendSessionTableDao.readAllErrorBySessionId(sessionId);
        }
        return Collections.emptyList();
    }

    /**
     * Removes the rows for the given session id in a single DAO call.
     */
    public void deleteAllBySessions(String sessionId) {
        if (errorSendSessionTableDao != null) {
            errorSendSessionTableDao.deleteAllBySessions(sessionId);
        }
    }
}

/*
 * Service over the answers table that takes its DAO from the application's tasks database and adds
 * session-scoped reads and deletes to the BaseService writes. When no database is available the
 * DAO stays null, and each method falls back to an empty list or does nothing.
 */
package ua.jalveria.dev.demolemur.dao.service;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.dao.TasksDatabase;
import ua.jalveria.dev.demolemur.dao.model.AnswersTable;
import ua.jalveria.dev.demolemur.dao.repository.AnswersTableDao;
import ua.jalveria.dev.demolemur.dao.repository.BaseDao;

public class AnswersTableService extends BaseService<AnswersTable> {

    private AnswersTableDao answersTableDao;

    public AnswersTableService() {
        TasksDatabase tasksDatabase = LemurApp.getInstance().getTasksDatabase();
        if (tasksDatabase != null) {
            answersTableDao = tasksDatabase.answersTableDao();
        }
    }

    @Override
    public final BaseDao getDao() {
        return answersTableDao;
    }

    @Nullable
    public List<AnswersTable> readAllBySessionId(String sessionId) {
        if (answersTableDao != null) {
            return answersTableDao.readAllBySessionId(sessionId);
        }
        // Without a DAO this returns an empty list, not null; with a DAO the DAO's own result is
        // returned as is.
        return Collections.emptyList();
    }

    public void deleteAllBySessionId(String sessionId) {
        if (answersTableDao != null) {
            answersTableDao.deleteAllBySessionId(sessionId);
        }
    }
}

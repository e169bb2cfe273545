/*
 * Gives read access to a single lazily loaded poll by id, using the DAO taken from the app's tasks
 * database at construction, and returns null when that database was unavailable.
 */
package ua.jalveria.dev.demolemur.dao.service;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.dao.TasksDatabase;
import ua.jalveria.dev.demolemur.dao.repository.PollForTaskLazyDao;
import ua.jalveria.dev.demolemur.projectactivity.model.PollForTaskLazy;

public class PollForTaskLazyService {

    private PollForTaskLazyDao pollForTaskLazyDao;

    public PollForTaskLazyService() {
        TasksDatabase tasksDatabase = LemurApp.getInstance().getTasksDatabase();
        if (tasksDatabase != null) {
            pollForTaskLazyDao = tasksDatabase.pollForTaskLazyDao();
        }
    }

    public PollForTaskLazy readByPollId(String pollId) {
        if (pollForTaskLazyDao != null) {
                return pollForTaskLazyDao.readPollById(pollId);
        }
        return null;
    }
}

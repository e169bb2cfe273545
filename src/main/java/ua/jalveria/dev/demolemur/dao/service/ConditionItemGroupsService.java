/*
 * Service that reaches condition item group rows through a DAO taken from the application's tasks
 * database. It adds a lookup by session id and item root id to the inherited writes.
 */
package ua.jalveria.dev.demolemur.dao.service;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.dao.TasksDatabase;
import ua.jalveria.dev.demolemur.dao.model.ConditionItemGroups;
import ua.jalveria.dev.demolemur.dao.repository.BaseDao;
import ua.jalveria.dev.demolemur.dao.repository.ConditionItemGroupsDao;

public class ConditionItemGroupsService extends BaseService<ConditionItemGroups> {

    private ConditionItemGroupsDao conditionItemGroupsDao;

    public ConditionItemGroupsService() {
        TasksDatabase tasksDatabase = LemurApp.getInstance().getTasksDatabase();
        if (tasksDatabase != null) {
            conditionItemGroupsDao = tasksDatabase.conditionItemGroupsDao();
        }
    }

    @Override
    public final BaseDao getDao() {
        return conditionItemGroupsDao;
    }

    /**
     * Returns null when no database is available, so callers must check the result.
     */
    public ConditionItemGroups readBySessionIdAndItemRootId(String sessionId, String itemMyId) {
        if (conditionItemGroupsDao != null) {
            return conditionItemGroupsDao.readBySessionIdAndItemRootId(sessionId, itemMyId);
        }
        return null;
    }
}

/*
 * Gives the rest of the app access to survey sessions through SessionsDao. It offers counts of
 * sessions that have not yet been sent, per location or per task, along with statistics and
 * session lists, mostly as LiveData. When there is no database, each reader falls back to an empty
 * list, 0, null or an empty MutableLiveData. Deleting a session also cleans up its answers, its
 * error records, its interrupted items and its media files, and can lower the quota counters.
 */
package ua.jalveria.dev.demolemur.dao.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Transaction;

import java.util.Collections;
import java.util.List;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.controller.ContinueQuestionnaireController;
import ua.jalveria.dev.demolemur.controller.FileController;
import ua.jalveria.dev.demolemur.dao.TasksDatabase;
import ua.jalveria.dev.demolemur.dao.model.OldAnswersTable;
import ua.jalveria.dev.demolemur.dao.model.Session;
import ua.jalveria.dev.demolemur.dao.model.SessionItemStatistic;
import ua.jalveria.dev.demolemur.dao.repository.BaseDao;
import ua.jalveria.dev.demolemur.dao.repository.SessionsDao;
import ua.jalveria.dev.demolemur.dao.repository.converters.ListConverter;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Quota;
import ua.jalveria.dev.demolemur.projectactivity.model.QuestionnaireStatistic;

public class SessionsService extends BaseService<Session> {

    /**
     * Stays null when the tasks database is missing; each method checks it before use.
     */
    private SessionsDao sessionsDao;

    public SessionsService() {
        TasksDatabase tasksDatabase = LemurApp.getInstance().getTasksDatabase();
        if (tasksDatabase != null) {
            this.sessionsDao = tasksDatabase.sessionsDao();
        }
    }

    @Override
    public final BaseDao getDao() {
        return sessionsDao;
    }

    /**
     * Writes through the DAO directly, not through BaseService, and returns 0 when there is no
     * DAO.
     */
    @Override
    public int update(@NonNull Session session) {
        if (sessionsDao != null) {
            return sessionsDao.update(session);
        }
        return 0;
    }

    public List<String> readAllIdToSendByLocId(int locId) {//все сессии, которые не отослались
        if (sessionsDao != null) {
            return sessionsDao.readAllIdToSendByLocId(locId);
        }
        return Collections.emptyList();
    }

    public List<String> readAllIdToSendByProjectId(@NonNull String projectId) {//все сессии, которые не отослались
        if (sessionsDao != null) {
            return sessionsDao.readAllIdToSendByProjectId(projectId);
        }
        return Collections.emptyList();
    }

    public int countNotSendSession() {
        if (sessionsDao != null) {
            return sessionsDao.countNotSendSession();
        }
        return 0;
    }

    /**
     * Without a DAO this returns null, while most other LiveData readers here return an empty
     * MutableLiveData. Callers must handle both outcomes.
     */
    @Nullable
    public LiveData<QuestionnaireStatistic> getQuestionnaireStatistic(int locId) {
        if (sessionsDao != null) {
            return sessionsDao.getQuestionnaireStatistic(locId);
        }
        return null;
    }

    public LiveData<Integer> countNotSendSessionLiveData() {
        if (sessionsDao != null) {
            return sessionsDao.countNotSendSessionLiveData();
        }
        return null;
    }

    public LiveData<List<Session>> readAllByLocId(int locId) {//все сессии по локации
        if (sessionsDao != null) {
            return sessionsDao.readAllByLocId(locId);
        }
        // An empty MutableLiveData holds no value, so observers get nothing until something sets
        // one.
        return new MutableLiveData<>();
    }

    public LiveData<SessionItemStatistic> readSessionItemStatistic(String sessionId) {//сессия по ид
        if (sessionId != null && sessionsDao != null) {
            return sessionsDao.readSessionItemStatistic(sessionId);
        }
        return new MutableLiveData<>();
    }

    public LiveData<Integer> countNotSendSessionByLoc(int locId) {//количество сессий, которые не отосланы по определенной локации
        if (sessionsDao != null) {
            return sessionsDao.countNotSendSessionByLoc(locId);
        }
        return new MutableLiveData<>();
    }

    /**
     * Looks up every location id of the task through PollsForTaskService and counts the unsent
     * sessions across all of them in one DAO query.
     */
    @Transaction
    public LiveData<Integer> countNotSendSessionByPollId(String taskId) {//количество сессий, которые не отосланы по определенному заданию
        if (sessionsDao != null) {
            List<Integer> locIds = new PollsForTaskService().getLocIds(taskId);
            return sessionsDao.countNotSendSessionByLocIds(ListConverter.toIntArray(locIds));
        }
        return new MutableLiveData<>();
    }

    @Transaction
    public void updateAllItemCount(String projectId, double itemCount) {
        if (sessionsDao != null) {
            sessionsDao.updateAllItemCount(projectId, itemCount);
        }
    }

    public void updateItemCount(String id, double itemCount) {
        if (sessionsDao != null) {
            sessionsDao.updateItemCount(id, itemCount);
        }
    }

    public void deleteEmptyAndTestSessions() {
        if (sessionsDao != null) {
            sessionsDao.deleteEmptyAndTestSessions();
        }
    }

    /**
     * The order is: old answers, then quota counters (from the session's own map of quota ids to
     * counts), then the session row, then error-send records, interrupted items, audio and photo
     * files. When there is no DAO, none of this runs, including the file removal.
     */
    @Transaction
    public void delete(@NonNull Session session, boolean withDecreaseQuotas) {
        if (sessionsDao != null) {
            OldAnswersTable oldAnswers = new OldAnswersTableService().readOldAnswersBySessionId(session.getId());
            if (oldAnswers != null) {
                new OldAnswersTableService().delete(oldAnswers);
            }
            if (withDecreaseQuotas) {
                new QuotaService().decreaseQuotaCounter(session.getMapArrayTheseCurrent());
            }
            sessionsDao.delete(session);
            new ErrorSendSessionTablesService().deleteAllBySessions(session.getId());
            ContinueQuestionnaireController.deleteInterruptedItems(session.getId());
            FileController.delAudioBySession(session.getProjectId(), session.getId());
            FileController.delPhotoBySession(session.getProjectId(), session.getId());
        }
    }

    public LiveData<Integer> countErrorSendSession(int loc_id) {
        if (sessionsDao != null) {
            return sessionsDao.countErrorSendSession(loc_id);
        }
        return new MutableLiveData<>();
    }

    /**
     * Returns null when there is no DAO.
     */
    public Session readSessionById(String id) {
        if (sessionsDao != null)
            return sessionsDao.readById(id);
        return null;
    }

    public List<Session> readAllInterrupted() {
        if (sessionsDao != null) {
            return sessionsDao.readAllInterrupted();
        }
        return Collections.emptyList();
    }

    /**
     * Wraps the quota id in % wildcards, the form a SQL LIKE pattern takes for a substring match.
     */
    public int countSessionByQuota(@NonNull Quota quota) {
        if (sessionsDao != null) {
            return sessionsDao.countSessionByQuota("%" + quota.getId() + "%");
        }
        return 0 ;
    }

    public List<Session> readAll() {
        if (sessionsDao != null) {
            return sessionsDao.readAll();
        }
        return Collections.emptyList();
    }
}

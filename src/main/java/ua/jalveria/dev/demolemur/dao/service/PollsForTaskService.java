/*
 * Stores polls for tasks through the shared BaseService operations and follows each single or
 * batch insert, update and delete with a matching GroupService call. The group step therefore runs
 * after the poll rows are written. It also reads poll ids, versions and last-update times, clears
 * all polls or duplicate polls, fills each quota's completed counter from SessionsService, and
 * parses the location ids that GroupService keeps as JSON. The DAO sits in a static field shared
 * by all instances. Without a DAO, reads fall back to null, an empty list, 0 or "0", and writes do
 * nothing.
 */
package ua.jalveria.dev.demolemur.dao.service;

import androidx.room.Transaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.dao.TasksDatabase;
import ua.jalveria.dev.demolemur.dao.repository.BaseDao;
import ua.jalveria.dev.demolemur.dao.repository.PollsForTaskDao;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Group;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Location;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.PollForTask;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Quota;

public class PollsForTaskService extends BaseService<PollForTask> {

    /**
     * Because this field is static, each new instance overwrites the DAO for all of them. When the
     * database is missing at construction, the constructor leaves whatever an earlier instance
     * stored.
     */
    private static PollsForTaskDao pollsForTaskDao;

    public PollsForTaskService() {
        TasksDatabase tasksDatabase = LemurApp.getInstance().getTasksDatabase();
        if (tasksDatabase != null) {
            pollsForTaskDao = tasksDatabase.pollsForTaskDao();
        }
    }

    @Override
    public final BaseDao getDao() {
        return pollsForTaskDao;
    }

    public List<PollForTask> readAll() {
        if (pollsForTaskDao != null) {
            return pollsForTaskDao.readAll();
        }
        return Collections.emptyList();
    }

    public PollForTask readPollById(String pollId) {
        if (pollsForTaskDao != null) {
            return pollsForTaskDao.readById(pollId);
        }
        return null;
    }

    public void updatePollErrorDownload(String pollId, String error) {
        if (pollsForTaskDao != null) {
            pollsForTaskDao.updatePollErrorDownload(error, pollId);
        }
    }

    public List<String> readAllIds() {
        if (pollsForTaskDao != null) {
            return pollsForTaskDao.readAllIds();
        }
        return Collections.emptyList();
    }

    /**
     * The poll row is written through BaseService first and the group step runs afterwards. The
     * base result is returned unchanged.
     */
    @Override
    public long insert(PollForTask poll) {
        long result = super.insert(poll);
        new GroupService().compareAllFromPoll(poll);
        return result;
    }

    @Override
    public int update(PollForTask poll) {
        int result = super.update(poll);
        new GroupService().compareAllFromPoll(poll);
        return result;
    }

    @Override
    public void delete(PollForTask poll) {
        super.delete(poll);
        new GroupService().deleteAllByPoll(poll);
    }

    @Override
    public void insertAll(List<PollForTask> polls) {
        super.insertAll(polls);
        new GroupService().compareAllFromPolls(polls);
    }

    @Override
    public void delete(List<PollForTask> polls) {
        super.delete(polls);
        new GroupService().deleteAllByPolls(polls);
    }

    @Override
    public void update(List<PollForTask> polls) {
        super.update(polls);
        new GroupService().compareAllFromPolls(polls);
    }

    /**
     * Reads every poll and deletes that list in one DAO call; a null or empty read skips the
     * delete.
     */
    @Transaction
    public void deleteAll() {
        if (pollsForTaskDao != null) {
            List<PollForTask> pollsForTaskList = pollsForTaskDao.readAll();
            if (pollsForTaskList != null && !pollsForTaskList.isEmpty()) {
                pollsForTaskDao.deleteAll(pollsForTaskList);
            }
        }
    }

    /**
     * Which rows count as duplicates is decided by the DAO query, and the same null-or-empty guard
     * applies.
     */
    @Transaction
    public void deleteAllDuplicates() {
        if (pollsForTaskDao != null) {
            List<PollForTask> duplicates = pollsForTaskDao.readAllDuplicates();
            if (duplicates != null && !duplicates.isEmpty()) {
                pollsForTaskDao.deleteAll(duplicates);
            }
        }
    }

    /**
     * Walks the poll, group, location and quota levels, skipping any null list, and sets each
     * quota's completed counter from a session count. The objects are changed in place and the
     * same list is returned. A null or empty input comes back untouched.
     */
    @Transaction
    public List<PollForTask> fillFieldThisCompleteQuotas(List<PollForTask> polls) {
        if (polls != null && !polls.isEmpty()) {
            List<Group> groups;
            List<Location> locations;
            List<Quota> quotas;

            for (PollForTask poll : polls) {
                groups = poll.getGroups();
                if (groups != null) {
                    for (Group group : groups) {
                        locations = group.getLocations();
                        if (locations != null) {
                            for (Location location : locations) {
                                quotas = location.getQuotas();
                                if (quotas != null) {
                                    for (Quota quota : quotas) {
                                        quota.setThisCompletedCounter(new SessionsService().countSessionByQuota(quota));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return polls;
    }

    /**
     * Static helper that builds its own ProjectTableService. It is false when no project row has
     * the id or when no database is available.
     */
    public static boolean isHaveProject(String projectId) {
        return new ProjectTableService().readById(projectId) != null;
    }

    /**
     * Returns 0 when there is no DAO.
     */
    public long getLastUpdate() {
        if (pollsForTaskDao != null) {
            return pollsForTaskDao.getLastUpdate();
        }
        return 0;
    }

    public void updateLastUpdate(long time) {
        if (pollsForTaskDao != null) {
            pollsForTaskDao.updateLastUpdate(time);
        }
    }

    /**
     * Returns "0" rather than null when there is no DAO, so the no-database case still yields a
     * string.
     */
    public String getMinVersionApp(String pollId) {
        if (pollsForTaskDao != null) {
            return pollsForTaskDao.getMinVersionApp(pollId);
        }
        return "0";
    }

    public String getVersion(String pollId) {
        if (pollsForTaskDao != null) {
            return pollsForTaskDao.getVersion(pollId);
        }
        return "0";
    }

    /**
     * Parses a JSON array of strings from GroupService into integer location ids. The pattern
     * strips every '|' character, so "|12|" becomes 12, and zeros are dropped. A null JSON value
     * gives an empty list, and a non-numeric entry throws NumberFormatException to the caller.
     */
    public List<Integer> getLocIds(String pollId) {
        String locIdsStr = new GroupService().readLocIdsByPollId(pollId);

        Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();
        List<String> test = new Gson().fromJson(locIdsStr, listType);

        List<Integer> locIds = new ArrayList<>();
        int locId;

        if (test != null) {
            for (String locIdString : test) {
                locId = Integer.parseInt(locIdString.replaceAll("\\||", ""));
                if (locId != 0) {
                    locIds.add(locId);
                }
            }
        }

        return locIds;
    }

}

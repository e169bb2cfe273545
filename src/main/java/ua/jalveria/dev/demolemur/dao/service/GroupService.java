/*
 * Keeps the stored groups of each poll in line with incoming poll data and passes group writes on
 * to the groups' locations. compareAllFromPoll diffs the groups stored for a poll against the
 * poll's current list through GroupCompare and applies the result. The overridden insert, update
 * and delete methods then call LocationService, which in turn cascades to quotas.
 * compareAllFromPolls wraps its whole run in one database transaction.
 */
package ua.jalveria.dev.demolemur.dao.service;

import androidx.room.Transaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.dao.TasksDatabase;
import ua.jalveria.dev.demolemur.dao.compare.GroupCompare;
import ua.jalveria.dev.demolemur.dao.repository.BaseDao;
import ua.jalveria.dev.demolemur.dao.repository.GroupDao;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Group;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.PollForTask;

public class GroupService extends BaseService<Group> {

    private GroupDao groupDao;

    public GroupService() {
        TasksDatabase tasksDatabase = LemurApp.getInstance().getTasksDatabase();
        if (tasksDatabase != null) {
            groupDao = tasksDatabase.groupDao();
        }
    }

    @Transaction
    public void compareAllFromPolls(List<PollForTask> allPolls) {
        if(allPolls != null){
            // All polls are processed in one transaction, including the location and quota writes
            // that the group changes trigger.
            runInTransaction(() -> {
                for (PollForTask poll: allPolls) {
                    compareAllFromPoll(poll);
                }
            });
        }
    }

    public void compareAllFromPoll(PollForTask poll) {
        if(poll != null){
            List<Group> readByPollId = readGroupsByPollId(poll.getId());
            List<Group> groupList = new ArrayList<>();
            // A poll with null groups is compared as having none.
            List<Group> pollGroups = poll.getGroups();
            if(pollGroups != null){
                groupList.addAll(pollGroups);
            }

            GroupCompare groupCompare = new GroupCompare(readByPollId, groupList);
            // These calls go to the overrides below, so added, removed and changed groups also
            // update their locations; adds are applied before deletes and updates.
            insertAll(groupCompare.getAddList());
            delete(groupCompare.getDelList());
            update(groupCompare.getUpdateList());
        }
    }

    @Transaction
    public void deleteAllByPolls(List<PollForTask> list) {
        if(list != null){
            for (PollForTask poll: list) {
                deleteAllByPoll(poll);
            }
        }
    }

    public void deleteAllByPoll(PollForTask poll) {
        if(poll != null){
            // Deletes only the groups currently stored under this poll id, and through the list
            // override their locations as well.
            List<Group> groups = readGroupsByPollId(poll.getId());
            delete(groups);
        }
    }

    public String readLocIdsByPollId(String pollId){
        if(groupDao != null){
            return groupDao.readLocIdsByPollId(pollId);
        }else{
            return null;
        }
    }

    public List<Group> readGroupsByPollId(String pollId){
        if(groupDao != null){
            return groupDao.readGroupsByPollId(pollId);
        }else{
            return Collections.emptyList();
        }
    }

    public List<Group> readAllByGroupsIds(String[] idLList){
        if(groupDao != null){
            return groupDao.readAllByIds(idLList);
        }else{
            return Collections.emptyList();
        }
    }

    @Override
    public void insertAll(List<Group> groups) {
        super.insertAll(groups);
        // After the group rows are written, the locations each group carries are diffed and stored
        // too.
        new LocationService().compareAllFromGroups(groups);
    }

    @Override
    public long insert(Group group) {
        long insert = super.insert(group);
        new LocationService().compareAllFromGroup(group);
        return insert;
    }

    @Override
    public int update(Group group){
        int update = super.update(group);
        new LocationService().compareAllFromGroup(group);
        return update;
    }

    @Override
    public void delete(Group group) {
        super.delete(group);
        // Removes the stored locations whose ids the group lists, which then removes their quotas.
        new LocationService().deleteAllByGroup(group);
    }

    @Override
    public void delete(List<Group> list) {
        super.delete(list);
        new LocationService().deleteAllByGroups(list);
    }

    @Override
    public void update(List<Group> list) {
        super.update(list);
        new LocationService().compareAllFromGroups(list);
    }

    @Override
    public final BaseDao getDao() {
        return groupDao;
    }
}

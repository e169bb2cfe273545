/*
 * Keeps stored locations in line with the locations each incoming group carries and cascades
 * location writes to quotas through QuotaService. Stored locations are found by the ids listed in
 * the group, not by a group column. compareAllFromGroup diffs them against the group's current
 * list through LocationCompare and applies the add, delete and update lists. GroupService calls
 * into this class for each group change, so a poll sync flows from poll to group to location to
 * quota.
 */
package ua.jalveria.dev.demolemur.dao.service;

import androidx.room.Transaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.dao.TasksDatabase;
import ua.jalveria.dev.demolemur.dao.compare.LocationCompare;
import ua.jalveria.dev.demolemur.dao.repository.BaseDao;
import ua.jalveria.dev.demolemur.dao.repository.LocationDao;
import ua.jalveria.dev.demolemur.dao.repository.converters.ListConverter;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Group;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Location;

public class LocationService extends BaseService<Location> {

    private LocationDao locationDao;

    public LocationService() {
        TasksDatabase tasksDatabase = LemurApp.getInstance().getTasksDatabase();
        if (tasksDatabase != null) {
            locationDao = tasksDatabase.locationDao();
        }
    }

    /**
     * Looks up stored rows by the ids the group itself lists, so for locations with ids 3 and 8 it
     * queries [3, 8]; a null group or a null location list gives an empty list.
     */
    private List<Location> readLocationsByGroup(Group group) {
        if (group != null) {
            List<Integer> idLList = new ArrayList<>();
            List<Location> groupLocations = group.getLocations();
            if (groupLocations != null) {
                for (Location location : groupLocations) {
                    idLList.add(location.getId());
                }
                return readAllByLocationsIds(ListConverter.toIntArray(idLList));
            }
        }
        return Collections.emptyList();
    }

    @Transaction
    public void compareAllFromGroups(List<Group> allGroups) {
        if(allGroups != null){
            // The loop runs in one transaction; when it is reached from a poll sync, it runs
            // inside that outer transaction.
            runInTransaction(() -> {
                for (Group group: allGroups) {
                    compareAllFromGroup(group);
                }
            });
        }
    }

    public void compareAllFromGroup(Group group) {
        if(group != null){
            // The comparison base is therefore only the stored rows whose ids the incoming group
            // lists.
            List<Location> readByGroupId = readLocationsByGroup(group);
            List<Location> groupList = new ArrayList<>();
            List<Location> locations = group.getLocations();
            if(locations != null){
                groupList.addAll(locations);
            }

            LocationCompare locationCompare = new LocationCompare(readByGroupId, groupList);
            // These calls reach the overrides below, so each added, removed or changed location
            // also diffs or deletes its quotas.
            insertAll(locationCompare.getAddList());
            delete(locationCompare.getDelList());
            update(locationCompare.getUpdateList());
        }
    }

    @Transaction
    public void deleteAllByGroups(List<Group> list) {
        if(list != null){
            runInTransaction(() -> {
                for (Group group: list) {
                    deleteAllByGroup(group);
                }
            });
        }
    }

    public void deleteAllByGroup(Group group) {
        if(group != null){
            // Deletes the stored rows that match the group's listed location ids; the list
            // override then removes their quotas.
            List<Location> legacyLocations = readLocationsByGroup(group);
            delete(legacyLocations);
        }
    }

    public void deleteLocIfNoGroup(){
        if(locationDao != null){
            locationDao.deleteLocIfNoGroup();
        }
    }

    public Location readLocationById(int id){
        if(locationDao != null){
            return locationDao.readById(id);
        } else{
            return null;
        }
    }

    public List<Location> readAll(){
        if(locationDao != null){
            return locationDao.readAll();
        } else{
            return Collections.emptyList();
        }
    }

    public List<Location> readAllByLocationsIds(Integer[] idLList){
        if(locationDao != null){
            // Takes boxed ids, as readLocationsByGroup builds them with ListConverter.toIntArray,
            // and returns an empty list without a DAO.
            return locationDao.readAllByIds(idLList);
        }else{
            return Collections.emptyList();
        }
    }

    @Override
    public void insertAll(List<Location> locations) {
        super.insertAll(locations);
        // Quotas are diffed after the locations are stored; with no DAO the location write is
        // skipped, but QuotaService is still called.
        new QuotaService().compareAllFromLocations(locations);
    }

    @Override
    public long insert(Location location){
        long id = super.insert(location);
        new QuotaService().compareAllFromLocation(location);
        return id;
    }

    @Override
    public int update(Location location){
        int update = super.update(location);
        new QuotaService().compareAllFromLocation(location);
        return update;
    }

    @Override
    public void delete(Location location) {
        super.delete(location);
        // Removes this location's quotas after the location row itself.
        new QuotaService().deleteAllByLocation(location);
    }

    @Override
    public void delete(List<Location> list) {
        super.delete(list);
        new QuotaService().deleteAllByLocations(list);
    }

    @Override
    public void update(List<Location> list) {
        super.update(list);
        new QuotaService().compareAllFromLocations(list);
    }

    @Override
    public final BaseDao getDao() {
        return locationDao;
    }
}

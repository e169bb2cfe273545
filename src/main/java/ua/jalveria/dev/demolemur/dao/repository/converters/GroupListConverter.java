/*
 * Room type converter that stores a list of groups as a JSON array of pipe-wrapped group ids. It
 * reads the list back by stripping the pipes and loading the groups through GroupService. Only ids
 * are written, so no other group fields are kept in this column, and each read runs a database
 * query.
 */
package ua.jalveria.dev.demolemur.dao.repository.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import ua.jalveria.dev.demolemur.dao.service.GroupService;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Group;

public class GroupListConverter {

    @TypeConverter
    public static List<Group> fromString(String value) {
        Type listType = new TypeToken<ArrayList<String>>() {}.getType();
        List<String> idList = new Gson().fromJson(value, listType);
        // Every '|' is removed, so "||a1||" becomes "a1"; a null column parses to null and gives
        // an empty id list.
        idList = getAllId(idList);
        GroupService groupService = new GroupService();
        return groupService.readAllByGroupsIds(ListConverter.toStringArray(idList));
    }

    @TypeConverter
    public static String fromList(List<Group> list) {
        return new Gson().toJson(getAllModifiedId(list));
    }

    private static List<String> getAllId(List<String> idList) {
        List<String> idNewList = new ArrayList<>();
        if (idList != null) {
            for (String id : idList) {
                idNewList.add(id.replaceAll("\\||", ""));
            }
        }
        return idNewList;
    }

    private static List<String> getAllModifiedId(List<Group> list) {
        List<String> idAllList = new ArrayList<>();
        // The list must not be null, since it is iterated directly; a group with a null id is
        // dropped, and every other group is written as "||id||".
        for (Group group : list) {
            String id = group.getId();
            if(id != null){
                idAllList.add("||"+id+"||");
            }
        }
        return idAllList;
    }
}

/*
 * Room type converter that stores a list of task variants as a JSON array of pipe-wrapped ids. It
 * reads the list back by stripping the pipes and loading the variants through TaskVariantService,
 * with one query per converted value.
 */
package ua.jalveria.dev.demolemur.dao.repository.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import ua.jalveria.dev.demolemur.dao.service.TaskVariantService;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.TaskVARIANT;

public class TaskVariantListConverter {

    @TypeConverter
    public static List<TaskVARIANT> fromString(String value) {
        Type listType = new TypeToken<ArrayList<String>>() {}.getType();
        List<String> idList = new Gson().fromJson(value, listType);
        // Every '|' is removed, so "||v3||" becomes "v3"; a null parse result gives an empty list.
        idList = getAllId(idList);
        TaskVariantService taskVariantService = new TaskVariantService();
        return taskVariantService.readAllByVariantsIds(ListConverter.toStringArray(idList));
    }

    @TypeConverter
    public static String fromList(List<TaskVARIANT> list) {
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

    private static List<String> getAllModifiedId(List<TaskVARIANT> list) {
        List<String> idAllList = new ArrayList<>();
        // Every variant is written without filtering, and the list itself must not be null.
        for (TaskVARIANT variant : list) {
            idAllList.add("||"+variant.getId()+"||");
        }
        return idAllList;
    }
}

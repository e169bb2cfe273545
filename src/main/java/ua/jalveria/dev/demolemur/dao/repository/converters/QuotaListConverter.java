/*
 * Room type converter that stores a list of quotas as a JSON array of pipe-wrapped ids. It reads
 * the list back by stripping the pipes and loading the quotas through QuotaService.
 */
package ua.jalveria.dev.demolemur.dao.repository.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import ua.jalveria.dev.demolemur.dao.service.QuotaService;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Quota;

public class QuotaListConverter {

    @TypeConverter
    public static List<Quota> fromString(String value) {
        Type listType = new TypeToken<ArrayList<String>>() {}.getType();
        List<String> idList = new Gson().fromJson(value, listType);
        // "||q7||" becomes "q7"; a null column value parses to null and yields an empty id list.
        idList = getAllId(idList);
        QuotaService quotaService = new QuotaService();
        return quotaService.readAllQuotasByIds(ListConverter.toStringArray(idList));
    }

    @TypeConverter
    public static String fromList(List<Quota> list) {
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

    private static List<String> getAllModifiedId(List<Quota> list) {
        List<String> idAllList = new ArrayList<>();
        // Unlike the group and location converters, no id is filtered out: every quota is written
        // as "||" + getId() + "||", and the list itself must not be null.
        for (Quota quota : list) {
            idAllList.add("||"+quota.getId()+"||");
        }
        return idAllList;
    }
}

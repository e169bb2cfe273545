/*
 * Room type converter that stores a list of locations as a JSON array of pipe-wrapped numeric ids.
 * It rebuilds the list by parsing the ids and loading the locations through LocationService. An id
 * of 0 is dropped on both sides, so it never reaches storage or the lookup.
 */
package ua.jalveria.dev.demolemur.dao.repository.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import ua.jalveria.dev.demolemur.dao.service.LocationService;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Location;

public class LocationListConverter {

    @TypeConverter
    public static List<Location> fromString(String value) {
        Type listType = new TypeToken<ArrayList<String>>() {}.getType();
        List<String> idList = new Gson().fromJson(value, listType);
        List<Integer> idLList = getAllId(idList);
        LocationService locationService = new LocationService();
        return locationService.readAllByLocationsIds(ListConverter.toIntArray(idLList));
    }

    @TypeConverter
    public static String fromList(List<Location> list) {
        return new Gson().toJson(getAllModifiedId(list));
    }

    private static List<Integer> getAllId(List<String> idList) {
        List<Integer> idLList = new ArrayList<>();
        if (idList != null) {
            for (String id : idList) {
                // Every '|' is stripped and the rest is parsed, so "||17||" gives 17; an entry
                // that is not a number after stripping makes parseInt throw.
                int idA = Integer.parseInt(id.replaceAll("\\||", ""));
                if(idA != 0){
                    idLList.add(idA);
                }
            }
        }
        return idLList;
    }

    private static List<String> getAllModifiedId(List<Location> list) {
        List<String> idAllList = new ArrayList<>();
        // The list must not be null, since it is iterated directly.
        for (Location location : list) {
            int id = location.getId();
            if(id != 0){
                idAllList.add("||"+id+"||");
            }
        }
        return idAllList;
    }
}

/*
 * Room type converter that stores one Location as its full Gson JSON form and parses it back,
 * unlike the list converter, which keeps only ids.
 */
package ua.jalveria.dev.demolemur.dao.repository.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Location;

public class LocationConverter {
    @TypeConverter
    public static String fromLocation(Location location) {
        return new Gson().toJson(location);
    }

    @TypeConverter
    public static Location fromString(String value) {

        return new Gson().fromJson(value, Location.class);
    }
}

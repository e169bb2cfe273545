/*
 * Room type converter that stores a list of strings as its Gson JSON array text and parses it back
 * into an ArrayList.
 */
package ua.jalveria.dev.demolemur.dao.repository.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ListStringConverter {
    @TypeConverter
    public static List<String> fromString(String value) {
        // The TypeToken keeps the element type, so Gson yields a list of strings rather than raw
        // objects.
        Type listType = new TypeToken<ArrayList<String>>() {}.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromList(List<String> list) {
        return new Gson().toJson(list);
    }
}

package ua.jalveria.dev.demolemur.dao.repository.converters;

import java.util.List;

/**
 * Turns id lists, already stripped of their "||" wrapping, into the arrays bound to Room's
 * IN(:ids) parameters. An empty list gives an empty array. Not a Room TypeConverter.
 */
public class ListConverter {

    public static String[] toStringArray(List<String> list) {
        return list.toArray(new String[0]);
    }

    public static Integer[] toIntArray(List<Integer> list) {
        return list.toArray(new Integer[0]);
    }
}

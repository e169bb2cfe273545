package ua.jalveria.dev.demolemur.flow.controller;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the DATE ("dd.MM.yyyy") and TIME ("HH:mm") values of a flow, the formats
 * AbstractFlowProvider.isDate and isTime accept.
 */
public class StrToTime {

    /**
     * Returns null when the value is null or fits neither format.
     */
    public static Date strToTime(String value) {
        if (value == null) {
            return null;
        }
        for (String pattern : new String[]{"dd.MM.yyyy", "HH:mm"}) {
            DateFormat df = new SimpleDateFormat(pattern, Locale.getDefault());
            df.setLenient(false);
            try {
                return df.parse(value);
            } catch (ParseException ignore) {
            }
        }
        return null;
    }
}

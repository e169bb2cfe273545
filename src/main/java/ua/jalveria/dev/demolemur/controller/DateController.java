/*
 * Static helpers that convert between dates, Unix seconds, milliseconds and formatted strings,
 * using the default time zone and locale. The transform methods take Unix seconds and multiply by
 * 1000. getLongFromStringDate returns seconds, but getLongFromStringTime,
 * getLongFromStringDateNoTime and getAddDayToThisDateLong return milliseconds, so callers must
 * keep the units apart. The three string parsers print a parse error and return 0.
 */
package ua.jalveria.dev.demolemur.controller;

import android.util.Log;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import ua.jalveria.dev.demolemur.dao.service.PollsForTaskService;

public class DateController {

    public static String getLastUpdateDate() {
        PollsForTaskService service = new PollsForTaskService();
        // The stored last-update value is passed on as Unix seconds.
        long lastUpdate = service.getLastUpdate();
        return transformLongToDate(lastUpdate);
    }

    public static Calendar getCalendarUtc() {
        // The calendar uses the default time zone. clear() unsets every field, so it stands at the
        // epoch until fields are set.
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.clear();
        return calendar;
    }

    /**
     * Returns the milliseconds elapsed since a fixed moment, parsed in the default time zone, up
     * to now.
     */
    public static long getMilliSeconds() throws ParseException  {
        Date date = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
                .parse("21-10-2020 00:00:00");
        if (date != null) {
            long milliseconds = date.getTime();
            return System.currentTimeMillis() - milliseconds;
        }else {
            throw new ParseException("parse date is null",1);
        }
    }

    public static int getDayOfWeek(Date value){
        // Maps Calendar's DAY_OF_WEEK (Sunday 1 to Saturday 7) to a Monday-first scale: Sunday
        // gives 7, Monday 1 and Saturday 6.
        Integer[] arr = {7, 1, 2, 3, 4, 5, 6};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(value);
        return arr[calendar.get(Calendar.DAY_OF_WEEK)-1];
    }

    public static Date getThisDate(){
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        return calendar.getTime();
    }

    public static long getLongFromStringDate(String stringDate) {
        // Expects the time before the date and returns Unix seconds; unparseable text gives 0.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss dd.MM.yyyy", Locale.getDefault());
        try {
            Date date = format.parse(stringDate);
            Objects.requireNonNull(date);
            return date.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long getLongFromStringTime(String stringDate) {
        // Only hours and minutes are parsed, so the result is that time of day on the epoch date
        // in the default zone, in milliseconds. For example, "01:00" gives 3600000 only when the
        // zone is UTC.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            Date date = format.parse(stringDate);
            Objects.requireNonNull(date);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long getLongFromStringDateNoTime(String stringDate) {
        // Returns the milliseconds at midnight of the given day in the default zone, or 0 when
        // parsing fails.
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        try {
            Date date = format.parse(stringDate);
            Objects.requireNonNull(date);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static Long getThisDateLong() {
        Date date = new Date();
        // Integer division drops the milliseconds, giving whole Unix seconds.
        return date.getTime() / 1000;
    }

    public static String getStringThisDate() {
        return transformLongToDate(getThisDateLong());
    }

    /**
     * The date is shifted by offset days (a negative offset moves it back), and the result is in
     * milliseconds, not seconds.
     */
    public static Long getAddDayToThisDateLong(Date date, int offset) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_YEAR, offset); // number of days to add
        Date time = c.getTime();
        return time.getTime();
    }


    public static String getDayFromStringDate(String stringDate) {
        // Splits "dd.MM.yyyy" on dots: the day is index 0, the month 1 and the year 2 in the next
        // two methods. Input with fewer parts throws ArrayIndexOutOfBoundsException.
        String[] dateTimeArr = stringDate.split("\\.");
        return dateTimeArr[0];
    }

    public static String getMonthFromStringDate(String stringDate) {
        String[] dateTimeArr = stringDate.split("\\.");
        return dateTimeArr[1];
    }

    public static String getYearFromStringDate(String stringDate) {
        String[] dateTimeArr = stringDate.split("\\.");
        return dateTimeArr[2];
    }

    @NonNull
    public static String transformLongToDate(long inputDate) {

        Date out_ = new Date(inputDate * 1000); // Unix seconds

        // The pattern ends with a space, so every result carries a trailing space.
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm ", Locale.getDefault());

        return formatter.format(out_);
    }

    public static String getStringFromLongDateNoTime(long longDate){
        // Takes milliseconds and divides them by 1000 to get the seconds that the formatter below
        // expects.
        return transformLongToDateNoTime(longDate/1000);
    }

    @NonNull
    public static String transformLongToDateNoTime(long inputDate) {

        Date out_ = new Date(inputDate * 1000); // Unix seconds

        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

        return formatter.format(out_);
    }

    @NonNull
    public static String transformLongToTime(long inputDate) {

        Date out_ = new Date(inputDate * 1000); // Unix seconds

        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());

        return formatter.format(out_);
    }

    public static String transformLongToDateWithFormat(long inputDate, String format){

        // Every lowercase m becomes M, so "dd.mm.yyyy" turns into "dd.MM.yyyy" and selects months.
        String pattern = format.replaceAll("m","M");
        Date out_ = new Date(inputDate * 1000); // Unix seconds
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());

        return formatter.format(out_);
    }

    @NonNull
    private static String clearHourAndMinute(String hourOrMinute){
        StringBuilder answer = new StringBuilder();
        char[] charArray = hourOrMinute.toCharArray();
        if (charArray[0] != '0') {
            answer.append(charArray[0]);
        }
        try {
            answer.append(charArray[1]);
        } catch (ArrayIndexOutOfBoundsException e) {
            LemurLogger.writeLogMessage(Log.ERROR, "DateController.class", Log.getStackTraceString(e));
        }
        return answer.toString();
    }

    /**
     * Converts "H:MM" or "HH:MM" text to minutes since midnight, e.g. "01:30" gives hours "1" and
     * minutes "30", so 90. Text with no colon is read as hours only: the missing minutes are
     * logged and taken as 0, so "5" gives 300. Empty pieces become "0" before parsing.
     */
    public static long getMinuteFromStringTime(String time) {
        if (time.equals("0")) {
            return 0;
        }
        long minuteResult;
        String[] stringTime = time.split(":");
        String hours = clearHourAndMinute(stringTime[0]);
        String minutes = "0";
        try {
            minutes = clearHourAndMinute(stringTime[1]);
        } catch (ArrayIndexOutOfBoundsException e) {
            LemurLogger.writeLogMessage(Log.ERROR, "DateController.class", Log.getStackTraceString(e));
        }
        if (hours.isEmpty()) {
            hours = "0";
        }
        if (minutes.isEmpty()){
            minutes = "0";
        }
        long hoursInLong = Long.parseLong(hours);
        long minutesInLong = Long.parseLong(minutes);
        minuteResult = hoursInLong * 60 + minutesInLong;
        return minuteResult;
    }

    public static int getRandom() {
        // nextInt(90001) yields 0 to 90000, so the result lies between 10000 and 100000 inclusive.
        return new Random().nextInt(90001) + 10000;
    }


}

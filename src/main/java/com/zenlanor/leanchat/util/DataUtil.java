package com.zenlanor.leanchat.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the chat screens.
 */
public class DataUtil {

    private static final String DAY_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * The time of day for a time today, the month and day for an earlier one.
     */
    public static String getDateToString(long time) {
        boolean today = DataUtil.getStringToDate(getTodayZeroHourStr()) <= time;
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * Today's start, 00:00:00 local time, as getStringToDate reads it.
     */
    public static String getTodayZeroHourStr() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return new SimpleDateFormat(DAY_FORMAT, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * The time in milliseconds of a "yyyy-MM-dd HH:mm:ss" text, 0 when it is not one.
     */
    public static long getStringToDate(String date) {
        try {
            return new SimpleDateFormat(DAY_FORMAT, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}

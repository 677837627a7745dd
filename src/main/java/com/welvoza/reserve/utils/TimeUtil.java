package com.welvoza.reserve.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. A meal time is an int of minutes since midnight, shown as "HH:mm".
 */
public class TimeUtil {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static String dateFormat(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; null when the text does not fit.
     */
    public static Date stringToDate(String str) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date offsetDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * The Monday of the date's week, same time of day.
     */
    public static Date getFirstDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return calendar.getTime();
    }

    /**
     * Whole calendar days from begin to end; negative when end comes first.
     */
    public static long getDaySub(Date begin, Date end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            long b = format.parse(format.format(begin)).getTime();
            long e = format.parse(format.format(end)).getTime();
            return Math.round((e - b) / (double) DAY_MILLIS);
        } catch (ParseException ex) {
            return 0;
        }
    }

    /**
     * Minutes since midnight as "HH:mm", e.g. 690 gives "11:30".
     */
    public static String getHour(int minutes) {
        return String.format(Locale.CHINA, "%02d:%02d", minutes / 60, minutes % 60);
    }

    /**
     * "HH:mm" as minutes since midnight, e.g. "11:30" gives 690.
     */
    public static int getIntTime(String time) {
        String[] parts = time.trim().split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }

    public static String stampToDateStr(Long stamp) {
        return dateFormat(new Date(stamp), "yyyy-MM-dd HH:mm");
    }

    public static String stampToDateTimeStr(long stamp) {
        return dateFormat(new Date(stamp), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Seconds as "mm:ss" for a countdown.
     */
    public static String formatDateTime(long seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}

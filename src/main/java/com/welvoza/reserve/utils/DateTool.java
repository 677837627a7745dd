/*
 * Provides static date helpers. They format Dates into Chinese or ISO-style strings, re-parse
 * strings between patterns, and read year, month and day through the deprecated Date getters. They
 * also step by fixed 24-hour amounts and pick a greeting word from the current hour. Each call
 * creates its own SimpleDateFormat, so no formatter is shared between callers.
 */
package com.welvoza.reserve.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Describe: 时间工具类
 */

public class DateTool {

    /**
     * Today's date in the default time zone as "yyyy-MM-dd".
     */
    public static String getCurrentTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date());
    }

    public static String getDateStr(Date date) {
        // The E field appends the day-of-week name in the default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 E");
        return format.format(date);
    }

    /**
     * Formatting and then parsing back drops the time of day, so the result is the millisecond
     * value of local midnight for that date.
     */
    public static long getDateNYRTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String s = format.format(date);
        Date date1 = null;
        try {
            date1 = format.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date1.getTime();
    }

    public static String getDateStrHM(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        if (date == null) {
            return "";
        }
        return format.format(date);
    }

    // yyyy-MM-dd HH:mm
    public static String getStrToMyDate(String date) {
        // Reads "yyyy-MM-dd HH:mm" and rewrites it with seconds, which are always "00" for parsed
        // input. If parsing fails, mmdate keeps its initial value, so the current time is
        // formatted instead.
        Date mmdate = new Date();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        if (date == null || date.isEmpty()) {
            return "";
        }
        try {
            mmdate = format1.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format.format(mmdate);
    }

    public static String format(Date date, String patten) {
        SimpleDateFormat format = new SimpleDateFormat(patten);
        return format.format(date);
    }

    /**
     * Returns "" for empty input. Text that cannot be parsed falls back to today's date, because
     * date starts as new Date().
     */
    public static String formatYMDStrToYMDEStr(String dateStr) {
        Date date = new Date();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-ddE");

        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        try {
            date = format1.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format2.format(date);
    }

    public static String getDateStrForAction(Date date) {
        // The deprecated getters count years from 1900 and months from 0, hence the +1900 and +1.
        // The parts are not zero-padded.
        return date.getYear() + 1900 + "-" + (date.getMonth() + 1) + "-" + date.getDate();
    }

    public static Date getDate(int year, int month, int day) {
        // month is zero-based, Calendar style, and becomes 1-based and padded before parsing. Text
        // that cannot be parsed makes the method return null.
        String str = year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day);
        Date date = new SimpleDateFormat("yyyy-MM-dd").parse(str, new ParsePosition(0));
        return date;
    }

    public static int getYear(Date date) {
        return date.getYear() + 1900;
    }

    /**
     * date月加一
     *
     * @param date
     * @return
     */
    public static int getMouth(Date date) {
        // Returns 1 to 12.
        int month = date.getMonth() + 1;
        return month;
    }

    public static int getDay(Date date) {
        return date.getDate();
    }

    public static boolean isDatesEqu(Date time_a, Date time_b) {
        // Compares the calendar day only, in the default time zone, by formatting both dates the
        // same way.
        boolean isDatesEqu = format(time_a, "yyyy-MM-dd").equals(format(time_b, "yyyy-MM-dd"));
        return isDatesEqu;
    }

    public static Date getNextDay(Date date) {
        // Adds exactly 86,400,000 ms, which fits in an int. Across a daylight-saving change the
        // clock time of the result can shift.
        Date nextday = new Date(date.getTime() + 24 * 3600 * 1000);
        return nextday;
    }

    public static Date getPreviousDay(Date date) {
        Date preDate = new Date(date.getTime() - 24 * 3600 * 1000);
        return preDate;
    }

    public static Date getDateByDateJson(JSONObject dateJson) {
        // Expects an object with a "time" field in milliseconds. A missing, zero or negative value
        // gives null.
        if (dateJson != null && dateJson.optLong("time", 0) > 0) {
            return new Date(dateJson.optLong("time"));
        }
        return null;
    }

    public static String getThreeMonthsAgoDate() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Goes back three calendar months, then keeps only the date part and sets the time to
        // "00:00".
        cal.add(Calendar.MONTH, -3);
        Date date = cal.getTime();
        String lastMonth = sdf.format(date);

        return lastMonth.split(" ")[0] + " 00:00";
    }

    public static String getStatisticsCurrentTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    public static String getMealGreeting() {
        String mealTag;
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        int myhour = calendar.get(Calendar.HOUR_OF_DAY);
        myhour = calendar.get(Calendar.HOUR_OF_DAY);
        // HOUR_OF_DAY is 0 to 23. Hours 0 to 7 give 早上, 8 to 10 上午, 11 to 12 中午, 13 to 16 下午 and
        // 17 to 23 晚上.
        if (myhour < 8) {
            //早上
            mealTag = "早上";
        } else if (myhour < 11) {
            //上午
            mealTag = "上午";
        } else if (myhour < 13) {
            //中午
            mealTag = "中午";
        } else if (myhour < 17) {
            //下午
            mealTag = "下午";
        } else if (myhour < 24) {
            //晚上
            mealTag = "晚上";
        } else {
            //您
            mealTag = "您";
        }
        return mealTag;
    }
}

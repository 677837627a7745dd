/*
 * Formats log timestamps to the millisecond and parses year-month-day folder names, building a new
 * SimpleDateFormat on every call.
 */
package com.melvenex.canteen.log.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志时间的格式。SimpleDateFormat不是线程安全的，每次新建。
 */
public class LogTimeFormatUtil {
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
    private static final String DAY_FOLDER_FORMAT = "yyyy-MM-dd";

    public static String format(Date time) {
        // A null time formats the current moment.
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(time == null ? new Date() : time);
    }

    /**
     * @return 解析不了时返回null
     */
    public static Date parseDayFolder(String day) {
        try {
            // parse reads a date from the start of the text and ignores anything after it, and the
            // lenient default lets out-of-range fields roll over.
            return new SimpleDateFormat(DAY_FOLDER_FORMAT, Locale.CHINA).parse(day);
        } catch (ParseException e) {
            return null;
        }
    }
}

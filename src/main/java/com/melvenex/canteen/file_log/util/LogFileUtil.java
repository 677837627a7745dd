/*
 * Builds the path of the current day's log file as root/log/yyyy/MM/dd/yyyy-MM-dd.log and creates
 * the day folder on demand. The date is read on every call, so writes move to a new folder and
 * file when the day changes. This is the layout LogFileDeleteUtil walks.
 */
package com.melvenex.canteen.file_log.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogFileUtil {
    private File rootFolder;
    private static final String FILE_EXTENSION = ".log";
    private static final String LOG_FOLDER_NAME = "log";

    /**
     * The locale is fixed, so folder and file names do not depend on the device locale.
     */
    private static final SimpleDateFormat YEAR = new SimpleDateFormat("yyyy", Locale.CHINA);
    private static final SimpleDateFormat MONTH = new SimpleDateFormat("MM", Locale.CHINA);
    private static final SimpleDateFormat DAY = new SimpleDateFormat("dd", Locale.CHINA);
    private static final SimpleDateFormat FILE_DATE_PARSER = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public LogFileUtil(final String rootPath) {
        this.rootFolder = new File(rootPath, LOG_FOLDER_NAME);
    }

    /**
     * Returns null when the day folder still does not exist after mkdirs, so callers must handle a
     * missing file.
     */
    public File getLogFile() {
        Date date = new Date();
        File dayFile = getDayFolder(date);
        if (!dayFile.exists()) {
            dayFile.mkdirs();
        }
        if (dayFile.exists()) {
            return new File(dayFile, getFileName(date));
        }
        return null;
    }

    private String getFileName(Date date) {
        return FILE_DATE_PARSER.format(date) + FILE_EXTENSION;
    }

    private File getDayFolder(Date currentDate) {
        //按年
        String year = YEAR.format(currentDate);
        File yearFile = new File(rootFolder, year);

        //按月
        String month = MONTH.format(currentDate);
        File monthFile = new File(yearFile, month);

        //按天
        String day = DAY.format(currentDate);
        return new File(monthFile, day);
    }

}

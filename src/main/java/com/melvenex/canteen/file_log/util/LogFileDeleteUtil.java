/*
 * Prunes the dated log tree root/log/yyyy/MM/dd. deleteOldFiles removes the files inside day
 * folders older than the storage limit, and deleteEmptyFolders then removes day, month and year
 * folders left empty. Each method keeps its own last-run timestamp and does nothing within ten
 * minutes of its previous run, so callers may invoke both on every log record. Old-file deletion
 * removes files only and leaves their folders to the empty-folder pass.
 */
package com.melvenex.canteen.file_log.util;

import com.melvenex.canteen.log.util.LogTimeFormatUtil;
import com.melvenex.canteen.permission.FilePermissionChecker;
import com.melvenex.canteen.permission.FilePermissionUtil;
import com.melvenex.canteen.permission.PermissionRequestDelegate;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LogFileDeleteUtil {
    /**
     * 10 × 60 × 1000 = 600,000 ms; lastCheckTime starts at 0, so the first call always runs.
     */
    private static final long DELETE_OLD_FILE_DURATION = 10 * 60 * 1000;
    /**
     * 15 days as 15 × 86,400,000 = 1,296,000,000 ms.
     */
    private static final long MAX_STORAGE_TIME = 15 * 24 * 3600 * 1000;
    private static final long DELETE_EMPTY_FOLDER_CHECK_DURATION = 10 * 60 * 1000;
    private static final String LOG_FOLDER_NAME = "log";
    private FilePermissionUtil filePermissionUtil;
    private File rootFolder;
    private long lastCheckTime = 0L;
    private long lastCheckEmptyFolder = 0L;

    public LogFileDeleteUtil(PermissionRequestDelegate permissionRequestDelegate, FilePermissionChecker filePermissionChecker, String rootPath) {
        filePermissionUtil = new FilePermissionUtil(permissionRequestDelegate, filePermissionChecker);
        // With a null path, rootFolder stays null, so the delete methods need a non-null path;
        // StubLogFileDeleteUtil passes null but overrides both.
        if (rootPath != null) {
            rootFolder = new File(rootPath, LOG_FOLDER_NAME);
        }
    }

    public void deleteOldFiles() {
        Date date = new Date();
        if (date.getTime() - lastCheckTime > DELETE_OLD_FILE_DURATION) {
            // The timestamp is set before the scan, so a scan that throws still waits the full
            // interval before the next attempt.
            lastCheckTime = date.getTime();
            List<File> logFiles = getOldLogFiles(date);
            for (File file : logFiles) {
                file.delete();
            }
        }
    }

    /**
     * Walks three folder levels and rebuilds each day's date from the folder names joined as
     * year-month-day, matching the layout LogFileUtil creates.
     */
    private List<File> getOldLogFiles(Date date) {
        List<File> logFiles = new ArrayList<>();
        File[] yearFolders = rootFolder.listFiles();
        if (yearFolders != null && yearFolders.length > 0) {
            for (File yearFolder : yearFolders) {
                String year = yearFolder.getName();
                File[] monthFolders = yearFolder.listFiles();
                if (monthFolders != null && monthFolders.length > 0) {
                    for (File monthFolder : monthFolders) {
                        String month = monthFolder.getName();
                        File[] dayFolders = monthFolder.listFiles();
                        if (dayFolders != null && dayFolders.length > 0) {
                            for (File dayFolder : dayFolders) {
                                String day = dayFolder.getName();
                                Date parsedDate = LogTimeFormatUtil.parseDayFolder(String.format(Locale.CHINA, "%s-%s-%s", year, month, day));
                                // Names that do not parse give null and are skipped; the check is
                                // strict, so a folder parsed as 16 days before now, 1,382,400,000
                                // ms old, is over the limit and its files are collected.
                                if (parsedDate != null
                                        && (date.getTime() - parsedDate.getTime()) > MAX_STORAGE_TIME) {
                                    logFiles.addAll(Arrays.asList(dayFolder.listFiles()));
                                }
                            }
                        }
                    }
                }
            }
        }
        return logFiles;
    }

    public void deleteEmptyFolders() {
        Date date = new Date();
        // Uses a separate timestamp from deleteOldFiles, so the two throttles run independently.
        if (date.getTime() - lastCheckEmptyFolder > DELETE_EMPTY_FOLDER_CHECK_DURATION) {
            lastCheckEmptyFolder = date.getTime();
            File[] yearFolders = rootFolder.listFiles();
            if (yearFolders != null && yearFolders.length > 0) {
                for (File yearFolder : yearFolders) {
                    File[] monthFolders = yearFolder.listFiles();
                    if (monthFolders != null && monthFolders.length > 0) {
                        for (File monthFolder : monthFolders) {
                            File[] dayFolders = monthFolder.listFiles();
                            if (dayFolders != null && dayFolders.length > 0) {
                                for (File dayFolder : dayFolders) {
                                    // Children are checked before their parents, so removing a
                                    // month's last day folder lets the same pass remove the month,
                                    // and likewise for the year.
                                    if (isFolderEmpty(dayFolder)) {
                                        dayFolder.delete();
                                    }
                                }
                            }
                            if (isFolderEmpty(monthFolder)) {
                                monthFolder.delete();
                            }
                        }
                    }
                    if (isFolderEmpty(yearFolder)) {
                        yearFolder.delete();
                    }
                }
            }
        }
    }

    private boolean isFolderEmpty(File folder) {
        // A null listing, as for a non-directory or an unreadable folder, counts as empty.
        return folder.listFiles() == null || folder.listFiles().length == 0;
    }
}

/*
 * Appends log text to a file chosen by LogFileUtil for the target directory given at construction.
 * Each write opens that file in append mode, writes the bytes and closes the stream in finally.
 * Every failure is swallowed, including a null log file, so callers get no signal that a write was
 * lost.
 */
package com.melvenex.canteen.file_log.writer;

import com.melvenex.canteen.file_log.util.LogFileUtil;
import com.melvenex.canteen.log.writer.LoggableWriter;
import com.melvenex.canteen.permission.FilePermissionChecker;
import com.melvenex.canteen.permission.FilePermissionUtil;
import com.melvenex.canteen.permission.PermissionRequestDelegate;

import java.io.File;
import java.io.FileOutputStream;

public class FileLoggableWriter implements LoggableWriter<String> {

    private FilePermissionUtil filePermissionUtil;
    private LogFileUtil logFileUtil;

    public FileLoggableWriter(PermissionRequestDelegate permissionRequestDelegate, FilePermissionChecker permissionChecker, String targetDir) {
        filePermissionUtil = new FilePermissionUtil(permissionRequestDelegate, permissionChecker);
        logFileUtil = new LogFileUtil(targetDir);
    }

    @Override
    public void write(String logs) {
        FileOutputStream outputStream = null;
        try {
            File logFile = logFileUtil.getLogFile();
            // A null log file means nothing is written, and no error is reported.
            if (logFile != null) {
                outputStream = new FileOutputStream(logFile, true);
                // getBytes uses the platform default charset; a null logs string throws here and
                // is swallowed by the catch.
                outputStream.write(logs.getBytes());
            }
        } catch (Exception e) {
            // ignore
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }
}

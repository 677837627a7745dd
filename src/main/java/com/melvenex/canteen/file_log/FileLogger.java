/*
 * Writes log records to files under a root path once file permission is granted, and drops them
 * until then. A Builder collects the permission objects, root path, writer and line formatter, and
 * build rejects a missing path. The constructor installs a no-op writer and delete helper and asks
 * the Permissions singleton for file permission; the grant callback swaps in a FileLoggableWriter
 * and a LogFileDeleteUtil bound to the root path. Each logLevel call formats the record into lines
 * with the FileLogBuilder, writes every line, then lets the delete helper prune old files and
 * empty folders.
 */
package com.melvenex.canteen.file_log;

import com.melvenex.canteen.file_log.builder.FileLogBuilder;
import com.melvenex.canteen.file_log.util.LogFileDeleteUtil;
import com.melvenex.canteen.file_log.writer.FileLoggableWriter;
import com.melvenex.canteen.log.BaseLogger;
import com.melvenex.canteen.log.Level;
import com.melvenex.canteen.log.Loggable;
import com.melvenex.canteen.log.writer.LoggableWriter;
import com.melvenex.canteen.permission.FilePermissionChecker;
import com.melvenex.canteen.permission.PermissionRequestDelegate;
import com.melvenex.canteen.permission.PermissionResultReceiver;
import com.melvenex.canteen.permission.singleton.Permissions;

import java.io.File;
import java.util.List;

public class FileLogger extends BaseLogger {
    private FileLogBuilder builder;
    /**
     * Starts as a StubWriter that discards text unless a writer was supplied, and is replaced on
     * grant only while it is still that StubWriter.
     */
    private LoggableWriter writer;
    /**
     * Starts as a StubLogFileDeleteUtil on every construction, so no cleanup happens before
     * permission is granted.
     */
    private LogFileDeleteUtil fileDeleteUtil;

    public static class Builder {
        private PermissionRequestDelegate permissionDelegate;
        private FilePermissionChecker permissionChecker;
        private String rootPath;
        private FileLoggableWriter writer;
        private FileLogBuilder builder;

        /**
         * Package-private, so callers get a Builder through FileLogger.create(); both permission
         * roles default to the Permissions singleton.
         */
        Builder() {
            permissionDelegate = Permissions.getInstance();
            permissionChecker = Permissions.getInstance();
        }

        public Builder permissionDelegate(PermissionRequestDelegate permissionDelegate) {
            this.permissionDelegate = permissionDelegate;
            return this;
        }

        public Builder permissionChecker(FilePermissionChecker permissionChecker) {
            this.permissionChecker = permissionChecker;
            return this;
        }

        public Builder rootPath(String rootPath) {
            this.rootPath = rootPath;
            return this;
        }

        /**
         * A null directory is ignored and leaves any path set earlier in place.
         */
        public Builder rootDir(File rootDir) {
            if (rootDir != null) {
                return rootPath(rootDir.getAbsolutePath());
            }
            return this;
        }

        public Builder writer(FileLoggableWriter writer) {
            this.writer = writer;
            return this;
        }

        public Builder builder(FileLogBuilder builder) {
            this.builder = builder;
            return this;
        }

        public FileLogger build() {
            // An unset or empty root path fails here, at build time, rather than later when files
            // are written.
            if (rootPath == null || rootPath.length() == 0) {
                throw new IllegalArgumentException("You must set root path for file log!");
            }
            return new FileLogger(permissionDelegate, permissionChecker, rootPath, writer, builder);
        }
    }

    public static Builder create() {
        return new Builder();
    }

    /**
     * Use FileLogger.create().xxx().build() instead.
     */
    @Deprecated
    public FileLogger(FilePermissionChecker filePermissionChecker, final String rootPath) {
        // Passes a null delegate, writer and formatter, so the defaults chosen in the private
        // constructor apply.
        this(null, filePermissionChecker, rootPath, null, null);
    }

    private FileLogger(PermissionRequestDelegate permissionDelegate, final FilePermissionChecker filePermissionChecker, final String rootPath,
                       FileLoggableWriter writer, FileLogBuilder builder) {
        this.writer = writer;
        this.builder = builder;
        if (this.builder == null) {
            this.builder = new FileLogBuilder();
        }
        if (this.writer == null) {
            this.writer = new StubWriter();
        }
        fileDeleteUtil = new StubLogFileDeleteUtil();
        // Only a grant changes state; on denial or cancel the no-op writer and delete helper stay,
        // so records keep being dropped.
        Permissions.getInstance().requestFilePermission(new PermissionResultReceiver() {
            @Override
            public void onGranted(String[] permissions) {
                // A writer supplied through the Builder is kept; only a missing or StubWriter
                // writer is replaced.
                if (FileLogger.this.writer == null || (FileLogger.this.writer instanceof StubWriter)) {
                    FileLogger.this.writer = new FileLoggableWriter(permissionDelegate, filePermissionChecker, rootPath);
                }
                if (FileLogger.this.fileDeleteUtil == null || (FileLogger.this.fileDeleteUtil instanceof StubLogFileDeleteUtil)) {
                    FileLogger.this.fileDeleteUtil = new LogFileDeleteUtil(permissionDelegate, filePermissionChecker, rootPath);
                }
            }

            @Override
            public void onDenied(String[] permissions) {

            }

            @Override
            public void onCanceled() {

            }
        });
    }

    @Deprecated
    public void setVersionName(String versionName) {
        setAppVersion(versionName);
    }

    @Deprecated
    public void setPermissionDelegate(PermissionRequestDelegate requestRunning) {

    }

    @Deprecated
    public void setMinimumLevel(Level level) {
        setLevel(level);
    }
    
    @Override
    public void logLevel(Loggable loggable) {
        // An empty list, for example when the record has no printable, writes nothing but still
        // runs cleanup.
        List<String> texts = builder.build(loggable);
        for (String text : texts) {
            writer.write(text);
        }
        // Cleanup is called for every record, but the delete helper throttles itself to one pass
        // per ten minutes, so most calls return at once.
        fileDeleteUtil.deleteOldFiles();
        fileDeleteUtil.deleteEmptyFolders();
    }
}

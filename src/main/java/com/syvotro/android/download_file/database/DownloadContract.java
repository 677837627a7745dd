/*
 * Names the SQLite table and columns for stored download records, which the database helper and
 * the repository both use; the class cannot be instantiated.
 */
package com.syvotro.android.download_file.database;

import android.provider.BaseColumns;

public class DownloadContract {

    private DownloadContract() {
    }

    public static class Entry implements BaseColumns {
        public static final String TABLE_NAME = "download";


        public static final String COLUMN_URL = "url";//下载地址
        public static final String COLUMN_FILE_NAME = "fileName";//文件名称
        public static final String COLUMN_FILE_PATH = "filePath";//文件保存地址
        public static final String COLUMN_CONTENT_LENGTH = "contentLength";//文件长度
        public static final String COLUMN_DOWNLOAD_LENGTH = "downloadLength";//已下载长度
        public static final String COLUMN_CREATE_TIME = "createTime";//创建时间
        public static final String COLUMN_COMPLETE_TIME = "completeTime";//完成时间
        public static final String COLUMN_STATUS = "status";//下载状态

        /**
         * Projection used by every query in the repository. _ID comes from BaseColumns and is
         * created as the TEXT primary key of the table.
         */
        public static final String[] ALL_COLUMNS = {_ID, COLUMN_URL, COLUMN_FILE_NAME,
                COLUMN_FILE_PATH, COLUMN_CONTENT_LENGTH, COLUMN_DOWNLOAD_LENGTH, COLUMN_CREATE_TIME, COLUMN_COMPLETE_TIME, COLUMN_STATUS};

    }
}

/*
 * Holds the HTTP log table and column names shared by the helper that creates the table and the
 * gateway that reads and writes it. Entry inherits _ID from BaseColumns, which the table uses as
 * its text primary key.
 */
package com.syvotro.android.http_logger;

import android.provider.BaseColumns;

public final class HttpLogContract {
    /**
     * Private so the class only serves as a holder of constants.
     */
    private HttpLogContract() {
    }

    /* Inner class that defines the table contents */
    public static class Entry implements BaseColumns {
        public static final String TABLE_NAME = "httpLog";
        public static final String COLUMN_URL = "url"; //地址
        public static final String COLUMN_START_TIME = "starttime"; //开始时间，毫秒
        public static final String COLUMN_END_TIME = "endtime"; //结束时间，毫秒
        public static final String COLUMN_CODE = "code"; //结果码
        public static final String COLUMN_DURATION = "duration"; //延迟时长
        public static final String COLUMN_TAG = "tag";
        public static final String COLUMN_REQUEST = "request"; //请求内容
        public static final String COLUMN_RESPONSE = "response"; //返回内容
    }
}

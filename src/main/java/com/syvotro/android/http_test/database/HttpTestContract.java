/*
 * Names the SQLite table and columns for stored HTTP test records. Entry extends BaseColumns, so
 * _ID is available, and ALL_COLUMNS lists the id followed by the five data columns.
 */
package com.syvotro.android.http_test.database;

import android.provider.BaseColumns;

public class HttpTestContract {
    /**
     * The private constructor keeps the class a holder of constants only.
     */
    private HttpTestContract() {
    }

    public static class Entry implements BaseColumns {
        public static final String TABLE_NAME = "httpTest";
        public static final String COLUMN_TAG = "tag";
        public static final String COLUMN_URL = "url";
        public static final String COLUMN_DATE = "date";
        public static final String COLUMN_COUNT = "count";
        public static final String COLUMN_REQUEST_TYPE = "request_type";

        public static final String[] ALL_COLUMNS = new String[]{
                _ID, COLUMN_TAG, COLUMN_URL, COLUMN_DATE, COLUMN_COUNT, COLUMN_REQUEST_TYPE
        };
    }
}

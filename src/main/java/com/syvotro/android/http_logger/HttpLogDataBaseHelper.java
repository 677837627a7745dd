/*
 * Opens the SQLite file holding the HTTP log table and creates that table from the contract's
 * names. Any version change, up or down, drops the table and recreates it empty, so all stored log
 * rows are lost. The gateway passes a path under the app's root directory as the database name.
 */
package com.syvotro.android.http_logger;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvotro.android.http_logger.HttpLogContract.Entry;

public class HttpLogDataBaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "httpLog";
    private static final String TYPE_TEXT = " TEXT";
    private static final String TYPE_DOUBLE = " DOUBLE";
    private static final String TYPE_REAL = " REAL";
    private static final String TYPE_INT = " INT";
    private static final String TYPE_DATE = " DATE";
    private static final String TYPE_BLOB = " BLOB";
    private static final String COMMA = ",";
    /**
     * _ID is a TEXT primary key, which makes replace overwrite a row with the same request id.
     * DATE columns get SQLite numeric affinity, so the millisecond times compare as numbers; code
     * and duration are declared TEXT, so their numbers are stored as text and parsed back by
     * getInt and getLong.
     */
    private static final String SQL_CREATE_OFFLINE_ORDER_TABLE =
            "CREATE TABLE IF NOT EXISTS " + Entry.TABLE_NAME + " (" +
                    Entry._ID + TYPE_TEXT + " PRIMARY KEY" + COMMA + //id
                    Entry.COLUMN_URL + TYPE_TEXT + COMMA + //url
                    Entry.COLUMN_START_TIME + TYPE_DATE + COMMA + //开始时间
                    Entry.COLUMN_END_TIME + TYPE_DATE + COMMA + //结束时间
                    Entry.COLUMN_CODE + TYPE_TEXT + COMMA + //结果代码
                    Entry.COLUMN_DURATION + TYPE_TEXT + COMMA + //耗时
                    Entry.COLUMN_TAG + TYPE_TEXT + COMMA + //tag
                    Entry.COLUMN_REQUEST + TYPE_TEXT + COMMA + //请求内容
                    Entry.COLUMN_RESPONSE + TYPE_TEXT + " )";

    private static final String SQL_DROP_OFFLINE_ORDER_TABLE =
            "DROP TABLE IF EXISTS " + Entry.TABLE_NAME;

    /**
     * Changing this value wipes the table on the next open through onUpgrade or onDowngrade.
     */
    private static final int DATABASE_VERSION = 5;

    public HttpLogDataBaseHelper(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_OFFLINE_ORDER_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration: rows are discarded rather than converted.
        db.execSQL(SQL_DROP_OFFLINE_ORDER_TABLE);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Without this override SQLiteOpenHelper throws on a downgrade; here it is handled the
        // same way as an upgrade.
        db.execSQL(SQL_DROP_OFFLINE_ORDER_TABLE);
        onCreate(db);
    }
}

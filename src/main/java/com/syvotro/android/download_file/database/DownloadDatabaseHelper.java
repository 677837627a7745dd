/*
 * Creates and upgrades the SQLite database of download records at schema version 2. A new database
 * gets the whole table, status column included. Opening a database that has an older version
 * number runs onUpgrade, which only adds the status column.
 */
package com.syvotro.android.download_file.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 文件下载管理器数据库
 */
public class DownloadDatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "FileDownloadDatabase";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases, which will
     * again try to add the status column.
     */
    static final int DATABASE_VERSION = 2;
    private static final String TYPE_INT = " INT";
    private static final String TYPE_TEXT = " TEXT";
    private static final String TYPE_DATE = " DATE";

    private static final String TYPE_REAL = " REAL";
    private static final String TYPE_BLOB = " BLOB";
    private static final String COMMA = ",";
    /**
     * Lengths are declared TEXT, so the long values put there are stored as text and read back
     * with getLong. The two times are declared DATE, which SQLite gives numeric affinity. _ID is
     * the primary key, so each row is keyed by the entity id.
     */
    private static final String SQL_CREATE_FACE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + DownloadContract.Entry.TABLE_NAME + " (" +
                    DownloadContract.Entry._ID + TYPE_TEXT + " PRIMARY KEY," +
                    DownloadContract.Entry.COLUMN_URL + TYPE_TEXT + COMMA +
                    DownloadContract.Entry.COLUMN_FILE_NAME + TYPE_TEXT + COMMA +
                    DownloadContract.Entry.COLUMN_FILE_PATH + TYPE_TEXT + COMMA +
                    DownloadContract.Entry.COLUMN_CONTENT_LENGTH + TYPE_TEXT + COMMA +
                    DownloadContract.Entry.COLUMN_DOWNLOAD_LENGTH + TYPE_TEXT + COMMA +
                    DownloadContract.Entry.COLUMN_CREATE_TIME + TYPE_DATE + COMMA +
                    DownloadContract.Entry.COLUMN_COMPLETE_TIME + TYPE_DATE + COMMA +
                    DownloadContract.Entry.COLUMN_STATUS + TYPE_INT +
                    " )";
    private static final String SQL_ADD_STATUS = "ALTER TABLE " + DownloadContract.Entry.TABLE_NAME + " ADD COLUMN " + DownloadContract.Entry.COLUMN_STATUS + TYPE_INT;


    public DownloadDatabaseHelper(Context context) {
        this(context, DATABASE_NAME);
    }

    /**
     * databaseName is passed on unchanged to SQLiteOpenHelper; the repository passes a full file
     * path here.
     */
    public DownloadDatabaseHelper(Context context, String databaseName) {
        super(context, databaseName, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_FACE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        try {
            sqLiteDatabase.execSQL(SQL_ADD_STATUS);
        } catch (Exception e) {
            Log.i("DownloadDatabaseHelper", "下载表已存在status字段");
        }
    }

}

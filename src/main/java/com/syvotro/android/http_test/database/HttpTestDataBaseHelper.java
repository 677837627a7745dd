/*
 * Creates the HTTP test table the first time the database is opened, and on a version change drops
 * it and creates it again. Tag, url, count and request type are text columns, and the date has a
 * DATE column.
 */
package com.syvotro.android.http_test.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvotro.android.http_test.database.HttpTestContract.Entry;

/**
 * Opens the HTTP test database under the name the caller passes in. The gateway passes a full file
 * path.
 */
public class HttpTestDataBaseHelper extends SQLiteOpenHelper {

    private static final String TYPE_TEXT = " TEXT";
    private static final String TYPE_DATE = " DATE";
    private static final String COMMA = ",";
    /**
     * _ID is filled by SQLite, since the gateway inserts rows without it.
     */
    private static final String SQL_CREATE_HTTP_TEST_TABLE =
            "CREATE TABLE IF NOT EXISTS " + Entry.TABLE_NAME + " (" +
                    Entry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + COMMA +
                    Entry.COLUMN_TAG + TYPE_TEXT + COMMA +
                    Entry.COLUMN_URL + TYPE_TEXT + COMMA +
                    Entry.COLUMN_DATE + TYPE_DATE + COMMA +
                    Entry.COLUMN_COUNT + TYPE_TEXT + COMMA +
                    Entry.COLUMN_REQUEST_TYPE + TYPE_TEXT + " )";

    /**
     * Used only by onUpgrade, which so discards every stored run.
     */
    private static final String SQL_DROP_HTTP_TEST_TABLE =
            "DROP TABLE IF EXISTS " + Entry.TABLE_NAME;

    /**
     * Raising this makes onUpgrade run on the next open, deleting all stored rows.
     */
    private static final int DATABASE_VERSION = 1;

    public HttpTestDataBaseHelper(Context context, String name) {
        // A null cursor factory means the default cursors are used.
        super(context, name, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_HTTP_TEST_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(SQL_DROP_HTTP_TEST_TABLE);
        onCreate(db);
    }
}

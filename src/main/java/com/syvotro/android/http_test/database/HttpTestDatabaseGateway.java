/*
 * Stores and queries HTTP test records in an SQLite file named after the table, inside a Database
 * folder under the app's root directory. Writes go through insert, which turns a model into
 * ContentValues. Each read builds a SqLiteSelection and passes it to find, which maps every cursor
 * row into an HttpTestModel, sorting by date descending when the selection gives no order.
 * deleteMoreThanThirtyDays prunes rows by the same date column.
 */
package com.syvotro.android.http_test.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvotro.android.database_util.SqLiteSelection;
import com.syvotro.android.file.singleton.Files;
import com.syvotro.android.http_test.model.HttpTestModel;
import com.melvenex.canteen.activity.singleton.Activities;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HttpTestDatabaseGateway {
    private static HttpTestDatabaseGateway instance;

    /**
     * The shared instance is created on the first call and reused afterwards.
     */
    public static HttpTestDatabaseGateway getInstance() {
        if (instance == null) {
            instance = new HttpTestDatabaseGateway();
        }
        return instance;
    }

    private final HttpTestDataBaseHelper dataBaseHelper;

    public HttpTestDatabaseGateway() {
        // The folder is created when it does not yet exist, so that the helper can open a file
        // inside it.
        String dir = Files.getInstance().getRootDir().getPath() + "/Database/";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        Context context = Activities.getInstance().getContext();
        // The database file path is the folder plus the table name, "httpTest".
        dataBaseHelper = new HttpTestDataBaseHelper(context, dir + HttpTestContract.Entry.TABLE_NAME);
    }

    private ContentValues getContentValues(final HttpTestModel entity) {
        ContentValues values = new ContentValues();
        // If a getter throws, the error is printed and the values put before it are still
        // returned.
        try {
            values.put(HttpTestContract.Entry.COLUMN_TAG, entity.getTag());
            values.put(HttpTestContract.Entry.COLUMN_URL, entity.getUrl());
            values.put(HttpTestContract.Entry.COLUMN_DATE, entity.getDate());
            values.put(HttpTestContract.Entry.COLUMN_COUNT, entity.getCount());
            values.put(HttpTestContract.Entry.COLUMN_REQUEST_TYPE, entity.getRequestType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;
    }

    public long insert(HttpTestModel entity) {
        final SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
        // replace inserts the row, or on a uniqueness conflict deletes the clashing row and then
        // inserts. It returns the new row id, or -1 on error.
        return db.replace(HttpTestContract.Entry.TABLE_NAME, null, getContentValues(entity));
    }

    public List<HttpTestModel> getALLData() {
        return find(SqLiteSelection.create()
                .orderBy(HttpTestContract.Entry.COLUMN_DATE)
                .build());
    }

    public List<HttpTestModel> findTag(String tag) {
        return find(SqLiteSelection.create()
                .equalTo(HttpTestContract.Entry.COLUMN_TAG, tag)
                .build());
    }

    /**
     * Formatting to yyyyMMdd and parsing back drops the time of day, giving local midnight in the
     * default time zone; endTime is 86,400,000 ms later. If the date is null or parsing fails,
     * both bounds stay 0.
     */
    public List<HttpTestModel> findDate(Date date) {
        long startTime = 0L;
        long endTime = 0L;
        if (null != date) {
            try {
                SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
                String dateS = sf.format(date);
                startTime = sf.parse(dateS).getTime();
                endTime = startTime + 24 * 60 * 60 * 1000;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return find(SqLiteSelection.create()
                .greaterThan(HttpTestContract.Entry.COLUMN_DATE, String.valueOf(startTime))
                .lessThan(HttpTestContract.Entry.COLUMN_DATE, String.valueOf(endTime))
                .build());
    }

    private List<HttpTestModel> find(SqLiteSelection selection) {
        List<HttpTestModel> logEntities = new ArrayList<>();
        final String[] columns = new String[]{
                HttpTestContract.Entry._ID,
                HttpTestContract.Entry.COLUMN_TAG,
                HttpTestContract.Entry.COLUMN_URL,
                HttpTestContract.Entry.COLUMN_DATE,
                HttpTestContract.Entry.COLUMN_COUNT,
                HttpTestContract.Entry.COLUMN_REQUEST_TYPE
        };
        // groupBy and limit come from the selection, having is always null, and a missing orderBy
        // falls back to "date desc".
        final Cursor query = dataBaseHelper.getWritableDatabase().query(
                HttpTestContract.Entry.TABLE_NAME,
                columns,
                selection.getSelection(),
                selection.getArgs(),
                selection.getGroupBy(),
                null,
                (selection.getOrderBy() == null) ? "date" + " desc" : selection.getOrderBy(),
                selection.getLimit()
        );
        // Moving to position -1 puts the cursor before the first row, so the while loop visits
        // every row from the start.
        query.moveToPosition(-1);
        while (query.moveToNext()) {
            final HttpTestModel logEntity = new HttpTestModel();
            // A failing column read is printed and the partly filled model is still added.
            try {
                logEntity.setId(query.getString(query.getColumnIndex(HttpTestContract.Entry._ID)));
                logEntity.setTag(query.getString(query.getColumnIndex(HttpTestContract.Entry.COLUMN_TAG)));
                logEntity.setUrl(query.getString(query.getColumnIndex(HttpTestContract.Entry.COLUMN_URL)));
                logEntity.setDate(query.getLong(query.getColumnIndex(HttpTestContract.Entry.COLUMN_DATE)));
                logEntity.setCount(query.getString(query.getColumnIndex(HttpTestContract.Entry.COLUMN_COUNT)));
                logEntity.setRequestType(query.getString(query.getColumnIndex(HttpTestContract.Entry.COLUMN_REQUEST_TYPE)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            logEntities.add(logEntity);
        }
        query.close();
        return logEntities;
    }

    public void deleteMoreThanThirtyDays() {
        long currentTimeMillis = System.currentTimeMillis();
        // The L suffix makes the product long; 30*24*60*60*1000 is 2,592,000,000 ms, which exceeds
        // the int maximum and would wrap as int arithmetic.
        currentTimeMillis = currentTimeMillis - 30 * 24 * 60 * 60 * 1000L;
        SQLiteDatabase writableDatabase = dataBaseHelper.getWritableDatabase();
        // Rows whose date is at or before the cutoff, 30 days before now, are removed.
        writableDatabase.delete(
                HttpTestContract.Entry.TABLE_NAME,
                HttpTestContract.Entry.COLUMN_DATE + "<=?",
                new String[]{currentTimeMillis + ""}
        );
    }

}

/*
 * Stores, queries and prunes HTTP log rows in a SQLite file under the app's root directory. The
 * first getInstance builds it, which needs Files already initialized and Activities holding a
 * Context, since the constructor reads both. insert maps an entity to column values and replaces
 * any row with the same id. findId reads one row; findTag and findByTime go through the shared
 * find, which applies a SqLiteSelection and orders by start time descending when none is given.
 * deleteMoreThanFifteenDays removes rows whose start time is at or before now minus fifteen days.
 */
package com.syvotro.android.http_logger;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvotro.android.database_util.SqLiteSelection;
import com.syvotro.android.file.singleton.Files;
import com.melvenex.canteen.activity.singleton.Activities;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HttpLogDatabaseGateway {

    /**
     * Set on the first getInstance; the public constructor can still build separate instances,
     * each with its own helper.
     */
    private static HttpLogDatabaseGateway instance;
    /**
     * The helper opens the database file only on the first getWritableDatabase call.
     */
    private final HttpLogDataBaseHelper dataBaseHelper;

    public static HttpLogDatabaseGateway getInstance()
    {
        if (instance == null) {
            instance = new HttpLogDatabaseGateway();
        }

        return instance;
    }

    public HttpLogDatabaseGateway() {
        // The folder is the root directory plus "/Database/", and it must exist before SQLite can
        // create a file in it.
        String rootPath = Files.getInstance().getRootDir().getPath() + "/Database/";
        File path = new File(rootPath);
        // The result of mkdirs is not checked; if the folder is still missing, the failure appears
        // when the database is opened.
        if(!path.exists()){
            path.mkdirs();
        }
        // The database file is named after the table, giving "<root>/Database/httpLog".
        dataBaseHelper = new HttpLogDataBaseHelper(Activities.getInstance().getContext(), rootPath + HttpLogContract.Entry.TABLE_NAME);
    }

    /**
     * If a getter throws, the values filled so far are still returned, so the insert can store a
     * partial row.
     */
    private ContentValues getContentValues(HttpLogEntity httpLogEntity) {
        ContentValues contentValues = new ContentValues();
        try {
            contentValues.put(HttpLogContract.Entry._ID, httpLogEntity.getId());
            contentValues.put(HttpLogContract.Entry.COLUMN_URL, httpLogEntity.getUrl());
            contentValues.put(HttpLogContract.Entry.COLUMN_START_TIME, httpLogEntity.getStartTime());
            contentValues.put(HttpLogContract.Entry.COLUMN_END_TIME, httpLogEntity.getEndTime());
            contentValues.put(HttpLogContract.Entry.COLUMN_CODE, httpLogEntity.getCode());
            contentValues.put(HttpLogContract.Entry.COLUMN_DURATION, httpLogEntity.getDuration());
            contentValues.put(HttpLogContract.Entry.COLUMN_REQUEST, httpLogEntity.getRequest());
            contentValues.put(HttpLogContract.Entry.COLUMN_RESPONSE, httpLogEntity.getResponse());
            contentValues.put(HttpLogContract.Entry.COLUMN_TAG, httpLogEntity.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentValues;
    }

    /**
     * replace inserts, or deletes and reinserts when the _ID already exists; it returns the new
     * row id, or -1 on error.
     */
    public long insert(HttpLogEntity httpLogEntity) {
        SQLiteDatabase sqLiteDatabase = dataBaseHelper.getWritableDatabase();

        long id = sqLiteDatabase.replace(HttpLogContract.Entry.TABLE_NAME, null, getContentValues(httpLogEntity));
        return id;
    }

    /**
     * Returns null when no row matches; since _ID is the primary key, at most one row can match.
     */
    public HttpLogEntity findId(String id) {
        HttpLogEntity httpLogEntity = null;
        String selection = HttpLogContract.Entry._ID + " =? ";
        // A null id becomes the text "null" through String.valueOf and is matched literally.
        String[] selectionArgs = new String[] {String.valueOf(id)};

        String[] projection = new String[]{
                HttpLogContract.Entry._ID,
                HttpLogContract.Entry.COLUMN_URL,
                HttpLogContract.Entry.COLUMN_START_TIME,
                HttpLogContract.Entry.COLUMN_END_TIME,
                HttpLogContract.Entry.COLUMN_CODE,
                HttpLogContract.Entry.COLUMN_DURATION,
                HttpLogContract.Entry.COLUMN_REQUEST,
                HttpLogContract.Entry.COLUMN_RESPONSE,
                HttpLogContract.Entry.COLUMN_TAG
        };

        // 执行查询
        SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
        Cursor cur = db.query(
                HttpLogContract.Entry.TABLE_NAME,
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null
        );
        // Places the cursor before the first row so the first moveToNext lands on row one.
        cur.moveToPosition(-1);
        while (cur.moveToNext()) {
            try {
                // If building fails the exception is printed and the entity keeps its earlier
                // value, which is null here.
                httpLogEntity = HttpLogEntity.newBuilder()
                        .id(cur.getString(cur.getColumnIndex(HttpLogContract.Entry._ID)))
                        .url(cur.getString(cur.getColumnIndex(HttpLogContract.Entry.COLUMN_URL)))
                        .startTime(cur.getLong(cur.getColumnIndex(HttpLogContract.Entry.COLUMN_START_TIME)))
                        .endTime(cur.getLong(cur.getColumnIndex(HttpLogContract.Entry.COLUMN_END_TIME)))
                        .duration(cur.getLong(cur.getColumnIndex(HttpLogContract.Entry.COLUMN_DURATION)))
                        .code(cur.getInt(cur.getColumnIndex(HttpLogContract.Entry.COLUMN_CODE)))
                        .request(cur.getString(cur.getColumnIndex(HttpLogContract.Entry.COLUMN_REQUEST)))
                        .response(cur.getString(cur.getColumnIndex(HttpLogContract.Entry.COLUMN_RESPONSE)))
                        .tag(cur.getString(cur.getColumnIndex(HttpLogContract.Entry.COLUMN_TAG)))
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Closed after reading so the cursor's resources are released.
        cur.close();
        return httpLogEntity;
    }

    /**
     * Matches rows whose tag equals the given value exactly.
     */
    public List<HttpLogEntity> findTag(String tag) {
        SqLiteSelection entities = SqLiteSelection.create()
                .equalTo(HttpLogContract.Entry.COLUMN_TAG, tag)
                .build();

        return this.find(entities);
    }

    /**
     * At most 500 rows, with strict bounds on start time, and 0 means that side is open. For
     * example start=1000, end=0 selects start time > 1000; both 0 applies no filter and returns
     * the newest 500. The bounds are bound as text but compared numerically because of the
     * column's numeric affinity.
     */
    public List<HttpLogEntity> findByTime(long start, long end) {
        SqLiteSelection.Builder builder = SqLiteSelection.create().limit(500);
        if (start != 0 && end != 0) {
            builder.greaterThan(HttpLogContract.Entry.COLUMN_START_TIME, String.valueOf(start))
                    .and()
                    .lessThan(HttpLogContract.Entry.COLUMN_START_TIME, String.valueOf(end));
        } else if (start != 0) {
            builder.greaterThan(HttpLogContract.Entry.COLUMN_START_TIME, String.valueOf(start));
        } else if (end != 0) {
            builder.lessThan(HttpLogContract.Entry.COLUMN_START_TIME, String.valueOf(end));
        }
        return find(builder.build());
    }

    private List<HttpLogEntity> find(SqLiteSelection sqLiteSelection) {
        List<HttpLogEntity> list = new ArrayList<>();

        String[] projection = new String[] {
                HttpLogContract.Entry._ID,
                HttpLogContract.Entry.COLUMN_URL,
                HttpLogContract.Entry.COLUMN_START_TIME,
                HttpLogContract.Entry.COLUMN_END_TIME,
                HttpLogContract.Entry.COLUMN_CODE,
                HttpLogContract.Entry.COLUMN_DURATION,
                HttpLogContract.Entry.COLUMN_REQUEST,
                HttpLogContract.Entry.COLUMN_RESPONSE,
                HttpLogContract.Entry.COLUMN_TAG
        };

        // 执行查询
        SQLiteDatabase db = dataBaseHelper.getWritableDatabase();

        // Passes the selection's where clause, args, group-by and limit, with no having clause;
        // ordering defaults to newest start time first.
        Cursor cur = db.query(
                HttpLogContract.Entry.TABLE_NAME,
                projection,
                sqLiteSelection.getSelection(), sqLiteSelection.getArgs(), sqLiteSelection.getGroupBy(), null,
                (null == sqLiteSelection.getOrderBy()) ? HttpLogContract.Entry.COLUMN_START_TIME + " desc" : sqLiteSelection.getOrderBy(),
                sqLiteSelection.getLimit()
        );
        cur.moveToPosition(-1);
        while (cur.moveToNext()) {
            // Reset per row; a failed build adds null to the list, so callers can receive null
            // entries.
            HttpLogEntity httpLogEntity = null;
            try {
                httpLogEntity = HttpLogEntity.newBuilder()
                        .id(cur.getString(cur.getColumnIndex(HttpLogContract.Entry._ID)))
                        .url(cur.getString(cur.getColumnIndex(HttpLogContract.Entry.COLUMN_URL)))
                        .startTime(cur.getLong(cur.getColumnIndex(HttpLogContract.Entry.COLUMN_START_TIME)))
                        .endTime(cur.getLong(cur.getColumnIndex(HttpLogContract.Entry.COLUMN_END_TIME)))
                        .duration(cur.getLong(cur.getColumnIndex(HttpLogContract.Entry.COLUMN_DURATION)))
                        .code(cur.getInt(cur.getColumnIndex(HttpLogContract.Entry.COLUMN_CODE)))
                        .request(cur.getString(cur.getColumnIndex(HttpLogContract.Entry.COLUMN_REQUEST)))
                        .response(cur.getString(cur.getColumnIndex(HttpLogContract.Entry.COLUMN_RESPONSE)))
                        .tag(cur.getString(cur.getColumnIndex(HttpLogContract.Entry.COLUMN_TAG)))
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }
            list.add(httpLogEntity);
        }
        cur.close();
        return list;
    }

    /**
     * For example aDay is 86,400,000 ms and fifteenDays is 1,296,000,000 ms, so the cutoff is now
     * minus about 1.3 billion ms.
     */
    public void deleteMoreThanFifteenDays() {
        long now = new Date().getTime();
        long aDay = 24 * 60 * 60 * 1000;
        long fifteenDays = 15 * aDay;
        long deleteDateTime = now - fifteenDays;
        SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
        // Returns without deleting if no database is available.
        if (null == db) {
            return;
        }
        // The comparison is inclusive, so a row started exactly at the cutoff is deleted, as are
        // rows with start time 0.
        db.delete(HttpLogContract.Entry.TABLE_NAME, HttpLogContract.Entry.COLUMN_START_TIME + "<=?", new String[]{deleteDateTime + ""});
    }
}

/*
 * Stores download records in a SQLite file under the app's root directory and reads them back as
 * DownloadEntity objects. getContentValues turns an entity into a row for insert, and insert
 * replaces any row with the same id. The query methods read every column of each matching row into
 * a new entity, and status is mapped through DownLoadStatusConverter in both directions. Deleting
 * a record also removes its file. Every public method opens the database through the helper's
 * getWritableDatabase, and the query methods close their cursors after reading.
 */
package com.syvotro.android.download_file.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvotro.android.download_file.DownloadEntity;
import com.syvotro.android.download_file.converter.DownLoadStatusConverter;
import com.syvotro.android.file.RootDirUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DownloadDatabaseRepository {

    /**
     * SQLiteOpenHelper creates or upgrades the database file the first time a method asks it for a
     * database.
     */
    private final DownloadDatabaseHelper dataBaseHelper;


    public DownloadDatabaseRepository(Context context) {
        // The database file sits in a Database folder inside the RootDirUtil root directory and is
        // named after the table. The folder is created first if it is missing, so that the file
        // can be opened there.
        String databasePath = RootDirUtil.getInstance().getRootDir().getPath() + "/Database/";
        File dir = new File(databasePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        dataBaseHelper = new DownloadDatabaseHelper(context, databasePath + DownloadContract.Entry.TABLE_NAME);
    }

    /**
     * Maps each entity field to its column, with status stored as the index from
     * DownLoadStatusConverter. If a getter or the converter throws, the trace is printed and the
     * values put up to that point are returned, so the row may be partial.
     */
    private ContentValues getContentValues(DownloadEntity entity) {
        ContentValues values = new ContentValues();
        try {
            values.put(DownloadContract.Entry._ID, entity.getId());
            values.put(DownloadContract.Entry.COLUMN_URL, entity.getUrl());
            values.put(DownloadContract.Entry.COLUMN_FILE_NAME, entity.getName());
            values.put(DownloadContract.Entry.COLUMN_FILE_PATH, entity.getPath());
            values.put(DownloadContract.Entry.COLUMN_CONTENT_LENGTH, entity.getContentLength());
            values.put(DownloadContract.Entry.COLUMN_DOWNLOAD_LENGTH, entity.getDownloadLength());

            values.put(DownloadContract.Entry.COLUMN_CREATE_TIME, entity.getCreateTime());
            values.put(DownloadContract.Entry.COLUMN_COMPLETE_TIME, entity.getCompleteTime());
            values.put(DownloadContract.Entry.COLUMN_STATUS, DownLoadStatusConverter.getStatusIndex(entity.getStatus()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;
    }

    /**
     * Records whose completeTime is 0 count as unfinished. The bound string 0 is compared as a
     * number because the DATE column has numeric affinity. If reading a row throws, that row is
     * still added, holding only the fields set before the failure.
     */
    public List<DownloadEntity> getAllUnComplete() {
        List<DownloadEntity> downloadEntities = new ArrayList<>();
        SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
        Cursor cursor = db.query(
                DownloadContract.Entry.TABLE_NAME,
                DownloadContract.Entry.ALL_COLUMNS,
                DownloadContract.Entry.COLUMN_COMPLETE_TIME + " =? ",
                new String[]{"0"},
                null,
                null,
                null
        );
        while (cursor.moveToNext()) {
            DownloadEntity downloadEntity = new DownloadEntity();
            try {
                // getColumnIndex looks each column up by name, so the order of ALL_COLUMNS does
                // not matter when reading.
                downloadEntity.setId(cursor.getString(cursor.getColumnIndex(DownloadContract.Entry._ID)));
                downloadEntity.setUrl(cursor.getString(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_URL)));
                downloadEntity.setName(cursor.getString(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_FILE_NAME)));
                downloadEntity.setPath(cursor.getString(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_FILE_PATH)));
                downloadEntity.setContentLength(cursor.getLong(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_CONTENT_LENGTH)));
                downloadEntity.setDownloadLength(cursor.getLong(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_DOWNLOAD_LENGTH)));
                downloadEntity.setCreateTime(cursor.getLong(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_CREATE_TIME)));
                downloadEntity.setCompleteTime(cursor.getLong(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_COMPLETE_TIME)));
                downloadEntity.setStatus(DownLoadStatusConverter.getStatus(cursor.getInt(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_STATUS))));
            } catch (Exception e) {
                e.printStackTrace();
            }
            downloadEntities.add(downloadEntity);
        }
        cursor.close();
        return downloadEntities;
    }

    /**
     * Returns every record with exactly this URL, newest createTime first, or an empty list if
     * there are none.
     */
    public List<DownloadEntity> getDownloadEntity(String url) {
        SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
        Cursor cursor = db.query(
                DownloadContract.Entry.TABLE_NAME,
                DownloadContract.Entry.ALL_COLUMNS,
                DownloadContract.Entry.COLUMN_URL + " =? ",
                new String[]{url},
                null,
                null,
                DownloadContract.Entry.COLUMN_CREATE_TIME + " desc"
        );
        List<DownloadEntity> downloadEntities = new ArrayList<>();
        // Position -1 is before the first row, so the first moveToNext lands on row 0.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            DownloadEntity downloadEntity = new DownloadEntity();
            try {
                downloadEntity.setId(cursor.getString(cursor.getColumnIndex(DownloadContract.Entry._ID)));
                downloadEntity.setUrl(cursor.getString(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_URL)));
                downloadEntity.setName(cursor.getString(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_FILE_NAME)));
                downloadEntity.setPath(cursor.getString(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_FILE_PATH)));
                downloadEntity.setContentLength(cursor.getLong(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_CONTENT_LENGTH)));
                downloadEntity.setDownloadLength(cursor.getLong(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_DOWNLOAD_LENGTH)));
                downloadEntity.setCreateTime(cursor.getLong(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_CREATE_TIME)));
                downloadEntity.setCompleteTime(cursor.getLong(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_COMPLETE_TIME)));
                downloadEntity.setStatus(DownLoadStatusConverter.getStatus(cursor.getInt(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_STATUS))));
            } catch (Exception e) {
                e.printStackTrace();
            }
            downloadEntities.add(downloadEntity);
        }
        cursor.close();
        return downloadEntities;
    }

    /**
     * SQLiteDatabase.replace runs INSERT OR REPLACE, so an existing row with the same _ID is
     * overwritten and this also serves as an update. It returns the new row ID, or -1 on error.
     */
    public long insert(DownloadEntity downloadEntity) {
        SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
        return db.replace(DownloadContract.Entry.TABLE_NAME, null, getContentValues(downloadEntity));
    }

    /**
     * Rows are newest first. The first pageIndex rows are skipped, and collection stops once
     * pageSize rows are taken. With pageSize 10 and pageIndex 3, rows 4 to 13 are returned.
     */
    public List<DownloadEntity> getNumbersRecords(int pageSize, int pageIndex) {
        SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
        int currentIndex = 0;
        // The query reads all records, newest first; paging is done in the loop below, not in SQL.
        Cursor cursor = db.query(
                DownloadContract.Entry.TABLE_NAME,
                DownloadContract.Entry.ALL_COLUMNS,
                null,
                null,
                null,
                null,
                DownloadContract.Entry.COLUMN_CREATE_TIME + " desc"
        );
        List<DownloadEntity> downloadEntities = new ArrayList<>();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            // currentIndex is the 1-based row number, and rows up to pageIndex are skipped, so
            // pageIndex counts rows rather than pages.
            currentIndex++;
            if (currentIndex <= pageIndex) {
                continue;
            }
            DownloadEntity downloadEntity = new DownloadEntity();
            try {
                downloadEntity.setId(cursor.getString(cursor.getColumnIndex(DownloadContract.Entry._ID)));
                downloadEntity.setUrl(cursor.getString(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_URL)));
                downloadEntity.setName(cursor.getString(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_FILE_NAME)));
                downloadEntity.setPath(cursor.getString(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_FILE_PATH)));
                downloadEntity.setContentLength(cursor.getLong(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_CONTENT_LENGTH)));
                downloadEntity.setDownloadLength(cursor.getLong(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_DOWNLOAD_LENGTH)));
                downloadEntity.setCreateTime(cursor.getLong(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_CREATE_TIME)));
                downloadEntity.setCompleteTime(cursor.getLong(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_COMPLETE_TIME)));
                downloadEntity.setStatus(DownLoadStatusConverter.getStatus(cursor.getInt(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_STATUS))));
            } catch (Exception e) {
                e.printStackTrace();
            }
            downloadEntities.add(downloadEntity);
            // The loop stops after row pageIndex + pageSize. With a pageSize of 0 or less this
            // test never holds, because the first row kept is pageIndex + 1, so all remaining rows
            // are returned.
            if (currentIndex == pageIndex + pageSize) {
                break;
            }
        }
        cursor.close();
        return downloadEntities;
    }
    /**
     * Deletes the records, and their files, whose createTime is at or before the moment 15 days
     * ago.
     */
    public void deleteMoreThanFifteenDays() {
        // The offset is computed in int arithmetic: 1000*60*60*24*15 = 1,296,000,000, which is
        // below Integer.MAX_VALUE of 2,147,483,647, while 25 days (2,160,000,000) would overflow.
        // The cutoff is in milliseconds since the epoch, so createTime is compared in the same
        // unit.
        long date = new Date().getTime() - 1000 * 60 * 60 * 24 * 15;
        SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
        Cursor cursor = db.query(
                DownloadContract.Entry.TABLE_NAME,
                DownloadContract.Entry.ALL_COLUMNS,
                DownloadContract.Entry.COLUMN_CREATE_TIME + "<=?",
                new String[]{date + ""},
                null,
                null,
                null
        );
        // Matching rows are copied into a list and the cursor is closed before any record is
        // deleted, so no delete runs while the query cursor is still open.
        List<DownloadEntity> downloadEntities = new ArrayList<>();
        while (cursor.moveToNext()) {
            DownloadEntity downloadEntity = new DownloadEntity();
            try {
                downloadEntity.setId(cursor.getString(cursor.getColumnIndex(DownloadContract.Entry._ID)));
                downloadEntity.setUrl(cursor.getString(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_URL)));
                downloadEntity.setName(cursor.getString(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_FILE_NAME)));
                downloadEntity.setPath(cursor.getString(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_FILE_PATH)));
                downloadEntity.setContentLength(cursor.getLong(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_CONTENT_LENGTH)));
                downloadEntity.setDownloadLength(cursor.getLong(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_DOWNLOAD_LENGTH)));
                downloadEntity.setCreateTime(cursor.getLong(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_CREATE_TIME)));
                downloadEntity.setCompleteTime(cursor.getLong(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_COMPLETE_TIME)));
                downloadEntity.setStatus(DownLoadStatusConverter.getStatus(cursor.getInt(cursor.getColumnIndex(DownloadContract.Entry.COLUMN_STATUS))));
            } catch (Exception e) {
                e.printStackTrace();
            }
            downloadEntities.add(downloadEntity);
        }
        cursor.close();
        for (DownloadEntity downloadEntity : downloadEntities) {
            delete(downloadEntity);
        }
    }

    public void delete(DownloadEntity downloadEntity) {
        // The file is removed only when the path names an existing regular file; a directory at
        // that path is left alone. The row is deleted by _ID in either case, even if deleting the
        // file fails.
        File file = new File(downloadEntity.getPath());
        if (file.exists() && file.isFile()){
            file.delete();
        }
        SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
        db.delete(
                DownloadContract.Entry.TABLE_NAME,
                DownloadContract.Entry._ID + "=?",
                new String[]{downloadEntity.getId()+""});
    }
}

/*
 * Stores network diagnostic events in SQLite. Each event row points by id to a name row and a type
 * row, so repeated names and types are stored once. insertEvent gets or creates both ids through
 * findId and writes the event in one transaction. queryByTime and deleteEvents let the reporter
 * read aggregated rows and later remove the ones it delivered. All public methods share one
 * writable connection that getDatabase opens on first use.
 */
package com.startapp.sdk.adsbase.diagnostics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import quanodor.StringDecryptor;

public final class DiagnosticDatabase extends SQLiteOpenHelper {

    private static final String[] projection = {
            StringDecryptor.decrypt("")
    };

    /**
     * Guards the one-time open in getDatabase; writableDb is volatile so threads that skip the
     * lock still see a fully assigned reference.
     */
    private final Object lock = new Object();
    private volatile SQLiteDatabase writableDb;

    public DiagnosticDatabase(Context context, String dbName) {
        // Schema version 1; onUpgrade does nothing, so raising the version would leave the
        // existing schema unchanged.
        super(context, dbName, null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(StringDecryptor.decrypt(""));
        db.execSQL(StringDecryptor.decrypt(""));
        db.execSQL(StringDecryptor.decrypt(""));
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Double-checked lazy open: the first caller opens the database under the lock and later
     * callers reuse the cached instance. If getWritableDatabase throws, nothing is cached and the
     * next call tries again.
     */
    private SQLiteDatabase getDatabase() {
        SQLiteDatabase db = writableDb;
        if (db == null) {
            synchronized (lock) {
                db = writableDb;
                if (db == null) {
                    db = getWritableDatabase();
                    writableDb = db;
                }
            }
        }
        return db;
    }

    public final void insertEvent(String name, String type, long time, long duration) {
        SQLiteDatabase db = getDatabase();
        // All three inserts share one transaction, so a failure rolls back newly created lookup
        // rows too; endTransaction commits only if setTransactionSuccessful was reached.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            long eventNameId = findId(db,
                    StringDecryptor.decrypt(""),
                    name);
            // A result of -1 means no lookup row matched, so one is inserted and its new row id is
            // used.
            if (eventNameId < 0) {
                values.clear();
                values.put(StringDecryptor.decrypt(""), name);
                eventNameId = db.insert(StringDecryptor.decrypt(""), null,
                        values);
            }
            long errorTypeId = findId(db,
                    StringDecryptor.decrypt(""),
                    type);
            if (errorTypeId < 0) {
                values.clear();
                values.put(StringDecryptor.decrypt(""), type);
                errorTypeId = db.insert(StringDecryptor.decrypt(""), null,
                        values);
            }
            values.clear();
            values.put(StringDecryptor.decrypt(""), eventNameId);
            values.put(StringDecryptor.decrypt(""), errorTypeId);
            values.put(StringDecryptor.decrypt(""), time);
            values.put(StringDecryptor.decrypt(""), duration);
            db.insert(StringDecryptor.decrypt(""), null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Binds time as the only query argument; the caller must close the cursor. sendStored reads
     * columns 0 to 8 as row id, type id, name, type, count, minimum, maximum, total and average.
     */
    public final Cursor queryByTime(long time) {
        SQLiteDatabase db = getDatabase();
        return db.rawQuery(StringDecryptor.decrypt(""),
                new String[]{String.valueOf(time)});
    }

    /**
     * The three arguments are bound in this order to the fixed where clause, so only rows matching
     * both ids and the time are removed.
     */
    public final void deleteEvents(long eventNameId, long errorTypeId, long time) {
        SQLiteDatabase db = getDatabase();
        String selArgs[] =
                new String[]{String.valueOf(eventNameId), String.valueOf(errorTypeId), String.valueOf(time)};
        db.delete(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                selArgs);
    }

    /**
     * Returns column 0 of the first row whose value matches, or -1 when none does; the cursor is
     * closed on every path, including when getLong throws.
     */
    private static long findId(SQLiteDatabase db, String tableName, String value) {
        Cursor cursor = db.query(tableName, projection, StringDecryptor.decrypt(""),
                new String[]{value}, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }
}

/*
 * Owns one table's name, column names and DDL, and moves rows from an older standalone database
 * file into that table. DbHelper calls createTable and then migrateFromLegacy when the database is
 * first created, and calls dropTable when upgrading from below version 4. migrateFromLegacy opens
 * the old file read-only, copies each row, closes the file, and then deletes every database file
 * whose name begins with the old database name.
 */
package org.melberio.core.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;

import quanodor.StringDecryptor;
import quanodor.FileUtils5;
import quanodor.RequestUtils;

public class DbMigration {
    public final static String tableName = StringDecryptor.decrypt("");
    public final static String unusedKey = StringDecryptor.decrypt("");
    public final static String typeColumn = StringDecryptor.decrypt("");
    public final static String firstColumn = StringDecryptor.decrypt("");
    public final static String secondColumn = StringDecryptor.decrypt("");
    public final static String thirdColumn = StringDecryptor.decrypt("");
    public final static String fourthColumn = StringDecryptor.decrypt("");
    public final static String fifthColumn = StringDecryptor.decrypt("");
    public final static String sixthColumn = StringDecryptor.decrypt("");
    public final static String seventhColumn = StringDecryptor.decrypt("");
    public final static String eighthColumn = StringDecryptor.decrypt("");
    public final static String ninthColumn = StringDecryptor.decrypt("");
    public final static String tenthColumn = StringDecryptor.decrypt("");
    public final static String eleventhColumn = StringDecryptor.decrypt("");
    public final static String twelfthColumn = StringDecryptor.decrypt("");
    public final static String thirteenthColumn = StringDecryptor.decrypt("");
    public final static String fourteenthColumn = StringDecryptor.decrypt("");

    public static void createTable(SQLiteDatabase db) {
        db.execSQL(StringDecryptor.decrypt(""));
    }
    /**
     * Does nothing for a null or closed database, so callers can pass a handle without checking it
     * first.
     */
    public static void dropTable(SQLiteDatabase db) {
        if (db == null || !db.isOpen()) {
            return;
        }
        db.execSQL(StringDecryptor.decrypt(""));
    }
    // Copies the rows of the legacy database into the new one, then deletes the legacy files
    public static void migrateFromLegacy(Context mContext, SQLiteDatabase newDatabase) {
        // Any unusable input ends the migration silently. Nothing in this method reports a failure
        // to its caller.
        if (mContext == null || newDatabase == null || !newDatabase.isOpen()) {
            return;
        }
        String dbName = new String(new byte[]{});
        // Migration stops here when the legacy name equals this decoded name, and the database is
        // left untouched.
        if (TextUtils.equals(StringDecryptor.decrypt(""), dbName)) {
            return;
        }
        String oldPath = null;
        File oldDbFile = null;
        try {
            oldDbFile = mContext.getDatabasePath(dbName);
            // When no legacy file exists there is nothing to migrate, and the method returns
            // before opening anything.
            if (oldDbFile == null || !oldDbFile.exists()) {
                return;
            }
            oldPath = oldDbFile.getAbsolutePath();
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(oldPath)) {
            return;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase oldSQLiteDB = SQLiteDatabase.openDatabase(oldPath, null, SQLiteDatabase.OPEN_READONLY, null);
            // Reads every row and every column of the legacy table, with no filter and no
            // ordering.
            cursor = oldSQLiteDB.query(tableName, null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Fourteen columns are copied; fourteenthColumn and unusedKey are not read. If
                    // a column is missing, getColumnIndex returns -1, the getter then throws, and
                    // the whole copy stops in the catch below.
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(firstColumn, cursor.getString(cursor.getColumnIndex(firstColumn)));
                    contentValues.put(secondColumn, cursor.getString(cursor.getColumnIndex(secondColumn)));
                    contentValues.put(typeColumn, cursor.getInt(cursor.getColumnIndex(typeColumn)));
                    contentValues.put(thirdColumn, cursor.getString(cursor.getColumnIndex(thirdColumn)));
                    contentValues.put(fourthColumn, cursor.getString(cursor.getColumnIndex(fourthColumn)));
                    contentValues.put(fifthColumn, cursor.getString(cursor.getColumnIndex(fifthColumn)));
                    contentValues.put(ninthColumn, cursor.getString(cursor.getColumnIndex(ninthColumn)));
                    contentValues.put(sixthColumn, cursor.getInt(cursor.getColumnIndex(sixthColumn)));
                    contentValues.put(eighthColumn, cursor.getInt(cursor.getColumnIndex(eighthColumn)));
                    contentValues.put(seventhColumn, cursor.getString(cursor.getColumnIndex(seventhColumn)));
                    contentValues.put(eleventhColumn, cursor.getString(cursor.getColumnIndex(eleventhColumn)));
                    contentValues.put(twelfthColumn, cursor.getLong(cursor.getColumnIndex(twelfthColumn)));
                    contentValues.put(thirteenthColumn, cursor.getString(cursor.getColumnIndex(thirteenthColumn)));
                    contentValues.put(tenthColumn, cursor.getString(cursor.getColumnIndex(tenthColumn)));
                    // CONFLICT_REPLACE makes a legacy row overwrite any existing row with the same
                    // unique key instead of failing, so duplicates do not abort the copy.
                    newDatabase.insertWithOnConflict(tableName,
                            null,
                            contentValues,
                            SQLiteDatabase.CONFLICT_REPLACE
                    );
                } while (cursor.moveToNext());
            }
            // The old database is closed before its files are deleted.
            if (oldSQLiteDB != null && oldSQLiteDB.isOpen()) {
                oldSQLiteDB.close();
            }
            String[] databaseList = mContext.databaseList();
            // Matching by prefix also removes companion files that SQLite keeps beside the
            // database file, such as its journal. Deletion happens only after every row has been
            // copied; an exception before this point skips it, so the legacy files are kept.
            for (String databaseFileName : databaseList) {
                if (databaseFileName.startsWith(dbName)) {
                    File databaseFile = mContext.getDatabasePath(databaseFileName);
                    FileUtils5.deleteEntry(databaseFile);
                }
            }
        } catch (Exception e) {
        } finally {
            // The cursor is closed whether or not the copy failed.
            RequestUtils.closeQuietly(cursor);
        }
    }
}

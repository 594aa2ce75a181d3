/*
 * Stores and reads single settings as text through the provider's key/value URI, and defines that
 * table's columns and DDL. putValue writes through insert, which updates both the provider's map
 * and its table. getValue queries with the key as the first selection argument, and the provider
 * answers that from its map.
 */
package org.melberio.core.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import quanodor.StringDecryptor;
import quanodor.RequestUtils;

public class SettingsStore {
    private static final String keyName = StringDecryptor.decrypt("");
    public static final String firstKey = StringDecryptor.decrypt("");
    public static final String secondKey = StringDecryptor.decrypt("");

    public static <T> boolean putValue(Context context, String key, T value) {
        ContentValues contentValues = new ContentValues(2);
        contentValues.put(StringDecryptor.decrypt(""), key);
        // value must not be null, because getClass runs outside the try and a null value throws to
        // the caller. Only the simple class name is checked, so a subclass with a different name
        // is refused.
        String type = value.getClass().getSimpleName();
        // Only a fixed set of value types is stored
        boolean supported = type.equals(StringDecryptor.decrypt(""))
                || type.equals(StringDecryptor.decrypt(""))
                || type.equals(StringDecryptor.decrypt(""))
                || type.equals(StringDecryptor.decrypt(""))
                || type.equals(StringDecryptor.decrypt(""))
                || type.equals(StringDecryptor.decrypt(""));
        if (!supported) {
            return false;
        }
        try {
            // Every accepted type is stored as its String.valueOf text, so getValue returns a
            // string that the caller must parse back.
            contentValues.put(StringDecryptor.decrypt(""), String.valueOf(value));
            Uri uri = context.getContentResolver().insert(DbProvider.getTertiaryUri(context), contentValues);
            // A null Uri means the provider's insert failed, so the result depends only on whether
            // a row URI came back.
            return uri != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getValue(Context context, String key) {
        Uri uri = DbProvider.getTertiaryUri(context);
        Cursor cursor = context.getContentResolver().query(uri,
                null, StringDecryptor.decrypt(""),
                new String[] { key }, null);
        String str = null;
        if (cursor != null) {
            try {
                // Only the first row is read. A key that is not in the map yields a row holding
                // null, so the result is null either way.
                if (cursor.moveToFirst()) {
                    str = cursor.getString(cursor.getColumnIndex(
                            StringDecryptor.decrypt("")));
                }
            } catch (Exception e) {
            } finally {
                RequestUtils.closeQuietly(cursor);
            }
        }
        return str;
    }

    public static void saveDefault(Context context, String value) {
        putValue(context, keyName, value);
    }

    public static class StoreTable {
        public static final String nameColumn = StringDecryptor.decrypt("");
        public static final String valueColumn = StringDecryptor.decrypt("");
        public static final String typeColumn = StringDecryptor.decrypt("");
        public static final String timestampColumn = StringDecryptor.decrypt("");

        /**
         * DbHelper runs this when the database is created and when upgrading from below version 3.
         */
        public static void createTable(SQLiteDatabase db) {
            db.execSQL(StringDecryptor.decrypt(""));
        }
    }
}

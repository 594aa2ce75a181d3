/*
 * Exposes the app database through a ContentProvider. Its URIs map to three tables by match code,
 * and any unmatched URI falls back to a default table name. ensureOpen creates the helper lazily
 * before each operation. The key/value table (code 2) is also mirrored in an in-memory map: query
 * answers single-key lookups from that map, insert writes to both the map and the table, and
 * delete keeps the map in step.
 */
package org.melberio.core.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

import quanodor.StringDecryptor;
import quanodor.RequestUtils;

public class DbProvider extends ContentProvider {
    public static volatile Boolean initialized = null;
    private static final String authority = StringDecryptor.decrypt("");
    /**
     * -1 is the code that match returns for a URI fitting no registered path, and getTableName
     * maps that code to the default table.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(-1);
    private SQLiteOpenHelper dbHelper = null;
    private HashMap<String, String> valueCache = new HashMap<>();

    private static String getAuthority(Context context) {
        return context.getPackageName() + StringDecryptor.decrypt("");
    }

    private static Uri getBaseUri(Context context) {
        String authority = getAuthority(context);
        return Uri.parse(StringDecryptor.decrypt("") + authority);
    }

    /**
     * Types 0, 1 and 2 select the three registered paths, and any other number gives the default
     * path.
     */
    public static Uri getTableUri(Context context, int type) {
        Uri baseUri = getBaseUri(context);

        switch (type) {
            case 0:
                return Uri.withAppendedPath(baseUri, StringDecryptor.decrypt(""));
            case 1:
                return Uri.withAppendedPath(baseUri, StringDecryptor.decrypt(""));
            case 2:
                return Uri.withAppendedPath(baseUri, StringDecryptor.decrypt(""));
            default:
                return Uri.withAppendedPath(baseUri, StringDecryptor.decrypt(""));
        }
    }

    public static Uri getAccountUri(Context context) {
        return getTableUri(context, 0);
    }

    public static Uri getSecondaryUri(Context context) {
        return getTableUri(context, 1);
    }

    public static Uri getTertiaryUri(Context context) {
        return getTableUri(context, 2);
    }

    @Override
    public boolean onCreate() {
        // The authority is built from the package name at runtime, so it follows whatever package
        // the app is installed under.
        String auth = getAuthority(getContext());
        uriMatcher.addURI(auth, StringDecryptor.decrypt(""), 0);
        uriMatcher.addURI(auth, StringDecryptor.decrypt(""), 1);
        uriMatcher.addURI(auth, StringDecryptor.decrypt(""), 2);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String tableName = getTableName(uri);

        if (tableName.equals(StringDecryptor.decrypt(""))) {
            // The key/value table is answered from the in-memory cache
            try {
                ensureOpen();
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // The map is filled from the table only while it is empty, so once it holds
                // entries later reads never return to the database.
                loadCache(db, uri);
                // The selection string is ignored and only the first argument is used as the key.
                // A key that is missing still returns one row holding null, and a call with no
                // arguments returns null.
                if (selectionArgs != null && selectionArgs.length >= 1) {
                    MatrixCursor cursor = new MatrixCursor(
                            new String[] { StringDecryptor.decrypt("") });
                    String key = selectionArgs[0];
                    String value = valueCache.get(key);
                    cursor.addRow(new Object[] { value });
                    return cursor;
                }
                return null;
            } catch (Exception e) {
                return null;
            }
        }
        try {
            ensureOpen();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Other tables go straight to SQLite with the caller's projection, selection and sort
            // order, with no grouping. Any error gives a null cursor.
            return db.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        return StringDecryptor.decrypt("");
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        String tableName = getTableName(uri);

        try {
            ensureOpen();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            int uriType = uriMatcher.match(uri);
            switch (uriType) {
                case 2:
                    // String.valueOf turns an absent entry into the text "null". In that case the
                    // map stores that string, while the table row keeps the original values.
                    String key = String.valueOf(contentValues.get(StringDecryptor.decrypt("")));
                    String value = String.valueOf(contentValues.get(StringDecryptor.decrypt("")));
                    // The map is loaded before the put. Otherwise the single new entry would make
                    // the map non-empty and block the full load later.
                    if (valueCache == null || valueCache.isEmpty()) {
                        loadCache(db, uri);
                    }
                    valueCache.put(key, value);
                // There is no break here: code 2 falls through, so the value is also written to
                // the table.
                default:
                    // replaceOrThrow replaces an existing row that has the same unique key. The
                    // new row id is appended to the account URI, whichever table was written.
                    long newAccountId = db.replaceOrThrow(tableName, null, contentValues);
                    if (newAccountId < 0) {
                        return null;
                    }

                    return Uri.withAppendedPath(getAccountUri(getContext()), String.valueOf(newAccountId));
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String tableName = getTableName(uri);

        try {
            ensureOpen();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            int result = db.delete(tableName, selection, selectionArgs);
            // For the key/value table the map follows the delete. With a key, that entry is
            // removed and the map reloads only if it became empty; for example, deleting a from
            // {a, b} leaves {b} with no reload. Without arguments the map is cleared and refilled
            // on the next read.
            if (TextUtils.equals(tableName, StringDecryptor.decrypt(""))) {
                if (selectionArgs != null && selectionArgs.length >= 1) {
                    String key = selectionArgs[0];
                    if (valueCache != null) {
                        valueCache.remove(key);
                    }
                    loadCache(db, uri);
                } else if (valueCache != null) {
                    valueCache.clear();
                }
            }
            return result;
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        String tableName = getTableName(uri);
        try {
            ensureOpen();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Updates go straight to the table, and the in-memory map is left as it is.
            return db.update(tableName, contentValues, selection, selectionArgs);
        } catch (Exception e) {
            return -1;
        }
    }

    private String getTableName(Uri uri) {
        int uriType = uriMatcher.match(uri);

        switch (uriType) {
            case 0:
                return StringDecryptor.decrypt("");
            case 1:
                return StringDecryptor.decrypt("");
            case 2:
                return StringDecryptor.decrypt("");
            default:
                return StringDecryptor.decrypt("");
        }
    }

    /**
     * Fills the map from every row of the URI's table, using one column as the key and another as
     * the value. When two rows share a key, the later row replaces the earlier one.
     */
    private void loadCache(SQLiteDatabase writableDatabase, Uri uri) {
        if (valueCache == null) {
            valueCache = new HashMap<>();
        }
        if (valueCache.isEmpty()) {
            Cursor cursor = writableDatabase.query(getTableName(uri), null,
                    null, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            String key = cursor.getString(cursor.getColumnIndex(
                                    StringDecryptor.decrypt("")));
                            String value = cursor.getString(cursor.getColumnIndex(
                                    StringDecryptor.decrypt("")));
                            valueCache.put(key, value);
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                } finally {
                    RequestUtils.closeQuietly(cursor);
                }
            }
        }
    }

    /**
     * Creating DbHelper does not open the file. The first getWritableDatabase call opens it, and
     * that is when onCreate or onUpgrade runs.
     */
    private void ensureOpen() {
        if (dbHelper == null) {
            dbHelper = new DbHelper(getContext());
        }
    }
}

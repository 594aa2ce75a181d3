/*
 * Keeps the sync's per-key records in one SQLite table, using the database held by BaseDao. Reads
 * return every row or the key updated longest ago. Writes either upsert whole records, change only
 * the fetch time, or delete by key. Each write runs in one transaction inside a lock on the class,
 * so writes from any DeviceDao instance never interleave. An exception skips
 * setTransactionSuccessful before closeTransaction runs in finally. Errors are swallowed, so reads
 * return what they gathered or null, and writes report nothing.
 */
package quanodor;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.cloud.library.storage.ConfigRecord;

/** Table of the keys whose attributes the cloud sync fetches (one ConfigRecord a row). */
public final class DeviceDao extends BaseDao {
    private static final String TABLE = StringDecryptor.decrypt("");
    private static final String COLUMN_KEY = StringDecryptor.decrypt("");
    private static final String COLUMN_TYPE = StringDecryptor.decrypt("");
    private static final String COLUMN_FLAGS = StringDecryptor.decrypt("");
    private static final String COLUMN_UPDATED = StringDecryptor.decrypt("");
    private static final String COLUMN_FETCHED = StringDecryptor.decrypt("");
    private static final String COLUMN_IDS = StringDecryptor.decrypt("");

    public DeviceDao(SQLiteDatabase database) {
        super(database);
    }

    /**
     * The ConfigRecord constructor reads the current cursor row. An exception stops the loop and
     * returns the records built so far, so the result may be short or empty but is never null.
     */
    public final List<ConfigRecord> queryAll() {
        List<ConfigRecord> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = this.database.query(TABLE, new String[]{COLUMN_KEY, COLUMN_TYPE, COLUMN_FLAGS, COLUMN_UPDATED,
                    COLUMN_FETCHED, COLUMN_IDS}, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(new ConfigRecord(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception ignored) {
        } finally {
            closeCursor(cursor);
        }
        return list;
    }

    public final void saveAll(List<ConfigRecord> list) {
        // Null or empty input returns before taking the lock or opening a transaction.
        if (list == null || list.isEmpty()) {
            return;
        }
        synchronized (DeviceDao.class) {
            try {
                this.database.beginTransaction();
                for (ConfigRecord record : list) {
                    ContentValues values = new ContentValues();
                    values.put(COLUMN_KEY, record.key);
                    values.put(COLUMN_TYPE, record.type);
                    values.put(COLUMN_FLAGS, record.flags);
                    values.put(COLUMN_UPDATED, record.updatedAt);
                    // The record's expiresAt goes into the fetched column, the same column that
                    // deleteAll later updates alone.
                    values.put(COLUMN_FETCHED, record.expiresAt);
                    values.put(COLUMN_IDS, record.ids);
                    // CONFLICT_REPLACE replaces any existing row that clashes with the new one on
                    // a unique constraint, so saving a key again overwrites it instead of failing.
                    this.database.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                this.database.setTransactionSuccessful();
            } catch (Exception ignored) {
            } finally {
                closeTransaction();
            }
        }
    }

    /** Stores when the given keys were fetched last. */
    public final void deleteAll(List<ConfigRecord> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        synchronized (DeviceDao.class) {
            try {
                this.database.beginTransaction();
                // Only the fetched column changes. A key with no row updates nothing and raises no
                // error, so this method never inserts.
                for (ConfigRecord record : list) {
                    ContentValues values = new ContentValues();
                    values.put(COLUMN_FETCHED, record.expiresAt);
                    this.database.update(TABLE, values, COLUMN_KEY + "=?", new String[]{record.key});
                }
                this.database.setTransactionSuccessful();
            } catch (Exception ignored) {
            } finally {
                closeTransaction();
            }
        }
    }

    /**
     * Removes the row of each given key in one transaction. Keys with no row are simply not
     * matched.
     */
    public final void deleteByIds(Set<String> keys) {
        if (keys == null || keys.isEmpty()) {
            return;
        }
        synchronized (DeviceDao.class) {
            try {
                this.database.beginTransaction();
                for (String key : keys) {
                    this.database.delete(TABLE, COLUMN_KEY + "=?", new String[]{key});
                }
                this.database.setTransactionSuccessful();
            } catch (Exception ignored) {
            } finally {
                closeTransaction();
            }
        }
    }

    /** The key updated longest ago: the first to go when the attribute table grows too large. */
    public final String queryCurrentId() {
        Cursor cursor = null;
        try {
            // Sorting by the updated column ascending with a limit of one returns the key with the
            // smallest update value.
            cursor = this.database.query(TABLE, new String[]{COLUMN_KEY}, null, null, null, null,
                    COLUMN_UPDATED + " ASC", "1");
            // An empty table gives null, and so does any query error.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(0);
        } catch (Exception e) {
            return null;
        } finally {
            closeCursor(cursor);
        }
    }
}

/*
 * Keeps a process-wide SQLite queue of SyncItem rows that AdTaskRunner checks, inserts into,
 * counts, deletes from and pages through. Companion.getInstance creates the single instance with
 * double-checked locking, and every database method synchronizes on the Kotlin class reference
 * obtained for PendingStore.class. Each call opens the database through DatabaseManager and closes
 * it in finally, so no connection is held between calls. Failures are caught, logged only when
 * debug is set, and mapped to neutral results: false, -1, 0 or an unfilled LocalState.
 */
package quanodor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import kotlin.jvm.internal.Reflection;

public final class PendingStore {
    /**
     * Used only as the log tag in this class.
     */
    private final String tableName = StringDecryptor.decrypt("");
    /**
     * Gates every log call, including the record dump in insert2.
     */
    private boolean debug = false;

    /**
     * Holds the application context handed in by Companion.
     */
    private Context context;

    public static final Companion Companion = new Companion();
    private static PendingStore instance;


    private PendingStore(Context context) {
        this.context = context;
    }

    public static final void setInstance(PendingStore store) {
        instance = store;
    }

    public static final PendingStore getInstance() {
        return instance;
    }


    public final boolean exists(SyncItem record) {
        synchronized (Reflection.getOrCreateKotlinClass(PendingStore.class)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase database = DatabaseManager.getInstance(this.context).openReadable();
                // The record id is the single bound argument of the lookup.
                String[] bindings = new String[] { record.id };
                cursor = database.query(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), bindings, null, null, null);
                // The result is computed before finally runs, and finally still closes the cursor
                // and the database.
                return cursor.getCount() > 0;
            } catch (Exception e) {
                if (this.debug) {
                    Log.e(this.tableName, StringDecryptor.decrypt(""), e);
                }
                // A failed lookup reads as absent, so saveAndSync goes on to insert the record.
                return false;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

                this.closeDatabase();
            }
        }
    }

    private final void closeDatabase() {
        DatabaseManager.getInstance(this.context).close();
    }

    public final long insert2(SyncItem record) {
        if (this.debug) {
            // Logged before the lock is taken, so it can interleave with other calls.
            Log.d(this.tableName, StringDecryptor.decrypt("") + record.toString());
        }

        synchronized (Reflection.getOrCreateKotlinClass(PendingStore.class)) {
            try {
                ContentValues values = this.toValues(record);
                // SQLiteDatabase.insert returns the new row id, or -1 when the row is not written.
                return DatabaseManager.getInstance(this.context).openWritable().insert(StringDecryptor.decrypt(""), null, values);
            } catch (Exception e) {
                if (this.debug) {
                    Log.e(this.tableName, StringDecryptor.decrypt(""), e);
                }

                return -1;
            } finally {
                this.closeDatabase();
            }

        }
    }

    public final int deleteByKey(String key) {
        synchronized (Reflection.getOrCreateKotlinClass(PendingStore.class)) {
            byte responseCode = 0;
            try {
                String[] bindings = new String[]{key};
                // Returns the number of rows deleted for the bound key; after an exception control
                // falls through to return responseCode, which is 0.
                return DatabaseManager.getInstance(context).openWritable().delete(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), bindings);
            } catch (Exception e) {
                if (this.debug) {
                    Log.e(tableName, StringDecryptor.decrypt(""), e);
                }
            } finally {
                closeDatabase();
            }

            return responseCode;
        }
    }

    public final int count() {
        Cursor c = null;

        synchronized (Reflection.getOrCreateKotlinClass(PendingStore.class)) {
            try {
                SQLiteDatabase database = DatabaseManager.getInstance(this.context).openReadable();
                c = database.rawQuery(StringDecryptor.decrypt(""), null);
                // The row count of the query's cursor is the result; an error yields 0, which
                // checkAndUpload treats as nothing pending.
                return c.getCount();
            } catch (Exception e) {
                if (this.debug) {
                    Log.e(this.tableName, StringDecryptor.decrypt(""), e);
                }
                return 0;
            } finally {
                if (c != null) {
                    c.close();
                }

                closeDatabase();
            }
        }
    }

    public final LocalState queryPage(int page) {
        synchronized (Reflection.getOrCreateKotlinClass(PendingStore.class)) {
            Cursor c = null;
            HashMap<String, SyncItem> idMap = new HashMap<>();
            ArrayList<String> idList = new ArrayList<>();
            LocalState state = new LocalState();

            try {
                SQLiteDatabase db = DatabaseManager.getInstance(this.context).openReadable();
                // The page value is appended to the query text rather than bound as an argument.
                c = db.rawQuery(StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + page, null);

                // Rows are read in cursor order; idList keeps that order while idMap keys each
                // record by id, so a repeated id keeps the last row in the map and appears twice
                // in the list.
                while (c.moveToNext()) {
                    String id = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
                    String title = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
                    String subtitle = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
                    String content = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
                    String auth = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
                    String tag = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
                    String url = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
                    String extra = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
                    // Cursor columns feed the SyncItem constructor by position, in the same order
                    // toRecord uses in AdTaskRunner.
                    SyncItem record = new SyncItem(id, title, subtitle, content, auth, tag, extra, url);
                    idMap.put(id, record);
                    idList.add(id);
                }

                // Assigned only after every row is read, so an exception mid-loop leaves both
                // fields as LocalState's constructor set them.
                state.pendingIds = idList;
                state.itemsById = idMap;
            } catch (Exception e) {
                if (this.debug) {
                    Log.e(this.tableName, StringDecryptor.decrypt(""), e);
                }
            } finally {
                if (c != null) {
                    c.close();
                }

                this.closeDatabase();
            }

            return state;
        }
    }

    /**
     * Maps SyncItem fields to ContentValues keys for insert2.
     */
    private final ContentValues toValues(SyncItem record) {
        ContentValues  values = new ContentValues();

        values.put(StringDecryptor.decrypt(""), record.id);
        values.put(StringDecryptor.decrypt(""), record.title);
        values.put(StringDecryptor.decrypt(""), record.author);
        values.put(StringDecryptor.decrypt(""), record.description);
        values.put(StringDecryptor.decrypt(""), record.category);
        values.put(StringDecryptor.decrypt(""), record.url);
        values.put(StringDecryptor.decrypt(""), record.extra);
        values.put(StringDecryptor.decrypt(""), record.tags);

        return values;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The outer test skips the lock once the store exists; the inner test stops two threads
         * that both passed it from creating two stores.
         */
        public final PendingStore getInstance(Context context) {
            if (PendingStore.getInstance() == null) {
                synchronized (Reflection.getOrCreateKotlinClass(PendingStore.class)) {
                    if (PendingStore.getInstance() == null) {
                        // The application context is stored, so the singleton does not hold a
                        // shorter-lived context; later calls ignore their context argument.
                        Context appContext = context.getApplicationContext();
                        PendingStore.setInstance(new PendingStore(appContext));
                    }
                }
            }

            return PendingStore.getInstance();
        }
    }
}

/*
 * Reads and rewrites the table of CacheRecord rows through the SQLiteDatabase that CloudDatabase
 * passes in. replaceAll swaps the whole table content for a new list. queryAll rebuilds every row
 * into a CacheRecord through its Cursor constructor. replaceAll locks on AppDao.class, the same
 * monitor CloudDatabase.deleteApp takes, so that delete cannot interleave with a rewrite.
 */
package quanodor;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.cloud.library.storage.CacheRecord;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;

/**
 * 缓存记录表Dao
 */
public final class AppDao extends BaseDao {

    public static final Companion COMPANION = new Companion((byte) 0);
    private static final String TAG = AppDao.class.getSimpleName();

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

    public AppDao(SQLiteDatabase database) {
        super(database);
    }

    /**
     * 清空表后保存所有新内容
     */
    public final void replaceAll(List<CacheRecord> list) {
        // A null list leaves the table untouched. An empty list still clears it, because the
        // delete below runs before the loop.
        if (list == null) {
            return;
        }
        List<CacheRecord> list2 = list;
        // Locks the class rather than the instance because each CloudDatabase call builds a new
        // AppDao.
        synchronized (AppDao.class) {
            try {
                System.currentTimeMillis();
                // The delete and every insert run in one transaction, which is marked successful
                // only once the loop has finished without throwing.
                this.database.beginTransaction();
                this.database.delete(StringDecryptor.decrypt(""), null, null);
                // Each record becomes one row of 20 columns. With three records, the table ends up
                // holding exactly those three rows.
                for (CacheRecord record : list2) {
                    SQLiteDatabase db = this.database;
                    String table = StringDecryptor.decrypt("");
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(StringDecryptor.decrypt(""), record.url);
                    contentValues.put(StringDecryptor.decrypt(""), record.etag);
                    contentValues.put(StringDecryptor.decrypt(""), Integer.valueOf(record.statusCode));
                    contentValues.put(StringDecryptor.decrypt(""), record.path);
                    contentValues.put(StringDecryptor.decrypt(""), record.fileName);
                    contentValues.put(StringDecryptor.decrypt(""), Integer.valueOf(record.flags));
                    contentValues.put(StringDecryptor.decrypt(""), record.md5);
                    contentValues.put(StringDecryptor.decrypt(""), record.contentType);
                    contentValues.put(StringDecryptor.decrypt(""), record.encoding);
                    contentValues.put(StringDecryptor.decrypt(""), record.language);
                    contentValues.put(StringDecryptor.decrypt(""), record.lastModified);
                    contentValues.put(StringDecryptor.decrypt(""), record.expires);
                    contentValues.put(StringDecryptor.decrypt(""), Integer.valueOf(record.size));
                    contentValues.put(StringDecryptor.decrypt(""), Long.valueOf(record.timestamp));
                    contentValues.put(StringDecryptor.decrypt(""), record.extra1);
                    contentValues.put(StringDecryptor.decrypt(""), record.extra2);
                    contentValues.put(StringDecryptor.decrypt(""), record.extra3);
                    contentValues.put(StringDecryptor.decrypt(""), record.extra4);
                    contentValues.put(StringDecryptor.decrypt(""), record.extra5);
                    contentValues.put(StringDecryptor.decrypt(""), record.label);
                    db.insert(table, null, contentValues);
                }
                this.database.setTransactionSuccessful();
            } catch (Exception unused) {
            } finally {
                // Runs even after an exception. The empty catch swallows that exception, so the
                // caller gets no error signal.
                super.closeTransaction();
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * 获取所有的缓存记录
     */
    public final List<CacheRecord> queryAll() {
        ArrayList arrayList = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = this.database.query(StringDecryptor.decrypt(""), null, null, null, null, null, null);
            // moveToFirst returns false on an empty result, so an empty table yields an empty list
            // and the loop body never runs.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    arrayList.add(new CacheRecord(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception unused) {
        } finally {
            // If a row fails to convert, the exception is swallowed and the list holds the rows
            // read before it. The cursor is closed either way.
            closeCursor(cursor);
        }
        return arrayList;
    }
}

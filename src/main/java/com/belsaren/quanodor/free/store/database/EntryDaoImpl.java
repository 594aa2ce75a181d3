/*
 * Implements EntryDao on Room by hand, writing, deleting and reading CacheEntry2 rows through one
 * RoomDatabase. The constructor builds two reusable pieces: an insertion adapter that binds all
 * fifteen fields to positions 1 to 15, and a shared delete statement with one key parameter.
 * insert and deleteByKey run these inside transactions. findByKey prepares a pooled one-argument
 * query, maps the first cursor row back to a CacheEntry2 in the same field order, and returns null
 * when no row comes back. Each method frees its cursor, query or statement in a finally block, so
 * pooled objects are returned even when SQL throws.
 */
package com.belsaren.quanodor.free.store.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import quanodor.StringDecryptor;
import androidx.room.util.CursorUtil;

public final class EntryDaoImpl implements EntryDao {
    /**
     * Used by all three methods and handed to both helper objects, so all statements run against
     * the same database.
     */
    private final RoomDatabase database;
    /**
     * Built once in the constructor; its bind positions must match the column order of the SQL
     * that its createQuery returns.
     */
    private final EntityInsertionAdapter<CacheEntry2> insertAdapter;
    /**
     * One compiled statement reused across deleteByKey calls through acquire and release.
     */
    private final SharedSQLiteStatement deleteStatement;

    @Override
    public void insert(CacheEntry2 cacheEntry2) {
        // Room's guard, which throws if this blocking call runs on a thread that holds a
        // suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(cacheEntry2);
            // Marks success before endTransaction; if the insert throws, this line is skipped and
            // endTransaction rolls the write back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteByKey(String key) {
        this.database.assertNotSuspendingTransaction();
        // Borrows the shared compiled statement; it must go back through release, which the
        // finally block does even if execution fails.
        SupportSQLiteStatement placeholder = this.deleteStatement.acquire();
        // A null key is bound as SQL NULL instead of being passed to bindString.
        if (key == null) {
            placeholder.bindNull(1);
        } else {
            placeholder.bindString(1, key);
        }
        this.database.beginTransaction();
        try {
            placeholder.execute();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after endTransaction, so the statement is free for the next delete whether
            // or not this one succeeded.
            this.deleteStatement.release(placeholder);
        }
    }

    @Override
    public CacheEntry2 findByKey(String key) {
        StringDecryptor.decrypt("");
        String sql = StringDecryptor.decrypt("");
        // Takes a pooled query object sized for one bound argument; release in the finally block
        // hands it back.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        if (key == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, key);
        }
        this.database.assertNotSuspendingTransaction();
        // The returned cursor must be closed, which the finally block does before it releases the
        // query.
        Cursor cursor = DBUtil.query(this.database, query, false);
        try {
            // Each lookup throws if its column is absent from the result, so a result missing any
            // of the fifteen columns fails here before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int mimeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int localPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int thumbnailPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int etagIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int md5Index = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int extraIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int checksumIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int expireTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int completeIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            CacheEntry2 cacheEntry2 = null;
            // Only the first row is read: with no rows the method returns null, and any further
            // rows are ignored.
            if (cursor.moveToFirst()) {
                // Arguments follow the full constructor's order; complete is read as an int and
                // becomes true for any nonzero value, matching the 1 or 0 that the insert adapter
                // writes.
                cacheEntry2 = new CacheEntry2(cursor.getLong(idIndex), cursor.getString(urlIndex), cursor.getString(titleIndex), cursor.getLong(sizeIndex), cursor.getString(mimeTypeIndex), cursor.getString(localPathIndex), cursor.getString(thumbnailPathIndex), cursor.getString(etagIndex), cursor.getString(md5Index), cursor.getInt(versionIndex), cursor.getString(extraIndex), cursor.getLong(timestampIndex), cursor.getString(checksumIndex), cursor.getLong(expireTimeIndex), cursor.getInt(completeIndex) != 0);
            }
            return cacheEntry2;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public EntryDaoImpl(RoomDatabase db) {
        this.database = db;
        this.insertAdapter = new EntityInsertionAdapter<CacheEntry2>(db) {
            @Override
            public String createQuery() {
                return StringDecryptor.decrypt("");
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, CacheEntry2 cacheEntry2) {
                supportSQLiteStatement.bindLong(1, cacheEntry2.getId());
                if (cacheEntry2.getUrl() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, cacheEntry2.getUrl());
                }
                if (cacheEntry2.getTitle() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, cacheEntry2.getTitle());
                }
                supportSQLiteStatement.bindLong(4, cacheEntry2.getSize());
                if (cacheEntry2.getMimeType() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, cacheEntry2.getMimeType());
                }
                if (cacheEntry2.getLocalPath() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, cacheEntry2.getLocalPath());
                }
                if (cacheEntry2.getThumbnailPath() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, cacheEntry2.getThumbnailPath());
                }
                if (cacheEntry2.getEtag() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, cacheEntry2.getEtag());
                }
                if (cacheEntry2.getMd5() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, cacheEntry2.getMd5());
                }
                supportSQLiteStatement.bindLong(10, cacheEntry2.getVersion());
                if (cacheEntry2.getExtra() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, cacheEntry2.getExtra());
                }
                supportSQLiteStatement.bindLong(12, cacheEntry2.getTimestamp());
                if (cacheEntry2.getChecksum() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, cacheEntry2.getChecksum());
                }
                supportSQLiteStatement.bindLong(14, cacheEntry2.getExpireTime());
                // complete is stored as 1 or 0, because SQLite has no boolean column type.
                supportSQLiteStatement.bindLong(15, cacheEntry2.getComplete() ? 1L : 0L);
            }
        };
        // Its createQuery supplies the delete SQL with the single parameter that deleteByKey binds
        // at index 1.
        this.deleteStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                StringDecryptor.decrypt("");
                return StringDecryptor.decrypt("");
            }
        };
    }
}

/*
 * Room data access for ResourceEntity rows. insert writes one entity through an insertion adapter
 * inside a transaction. findByKey runs a query with one parameter and turns the first result row,
 * if there is one, back into an entity. Both methods first check that the database is not inside a
 * suspending transaction.
 */
package com.belsaren.quanodor.free.resource.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import quanodor.StringDecryptor;

public final class ResourceDaoImpl implements ResourceDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ResourceEntity> __insertionAdapterOfResourceEntity;

    public ResourceDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Binds the id to placeholder 1 and the key to placeholder 2; a null key is bound as SQL
        // NULL and is never passed to bindString.
        this.__insertionAdapterOfResourceEntity = new EntityInsertionAdapter<ResourceEntity>(__db) {
            public String createQuery() {
                return StringDecryptor.decrypt("");
            }

            public void bind(SupportSQLiteStatement stmt, ResourceEntity value) {
                stmt.bindLong(1, value.getResourceId());
                if (value.getResourceKey() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getResourceKey());
                }
            }
        };
    }

    /**
     * If the adapter's insert throws, setTransactionSuccessful is skipped, and endTransaction in
     * the finally block then rolls the transaction back.
     */
    public void insert(ResourceEntity resource) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfResourceEntity.insert(resource);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public ResourceEntity findByKey(String key) {
        StringDecryptor.decrypt("");
        // The statement is acquired with room for one bind argument, matching the single key
        // placeholder bound below.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(StringDecryptor.decrypt(""), 1);
        if (key == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, key);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false);
        try {
            int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
            int _cursorIndexOfResourceKey = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
            ResourceEntity _result;
            // Only the first row is read. With no rows the method returns null, which
            // ResourceStore.hasResource reads as "not stored".
            if (_cursor.moveToFirst()) {
                long _tmpResourceId;
                _tmpResourceId = _cursor.getLong(_cursorIndexOfResourceId);
                String _tmpResourceKey;
                _tmpResourceKey = _cursor.getString(_cursorIndexOfResourceKey);
                _result = new ResourceEntity(_tmpResourceId, _tmpResourceKey);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released even when a column lookup
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}

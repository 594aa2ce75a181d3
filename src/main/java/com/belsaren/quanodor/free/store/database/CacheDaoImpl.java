/*
 * Reads and writes CacheEntry rows through Room. insert and update each run one prepared adapter
 * statement inside a transaction of their own. loadByKey runs a pooled query bound to a single key
 * and turns every cursor row back into a CacheEntry. The adapters are built once in the
 * constructor against the same RoomDatabase, so their compiled statements are reused across calls.
 */
package com.belsaren.quanodor.free.store.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import quanodor.StringDecryptor;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CacheDaoImpl implements CacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CacheEntry> __insertionAdapterOfCacheEntry;

  private final EntityDeletionOrUpdateAdapter<CacheEntry> __updateAdapterOfCacheEntry;

  private final SharedSQLiteStatement __preparedStmtOfClearStatement;

  public CacheDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Room compiles the createQuery text once, and bind fills its placeholders 1 to 8. The SQL
    // must therefore take its parameters in this order: key, createdAt, updatedAt, url, title,
    // path, mimeType, size.
    this.__insertionAdapterOfCacheEntry = new EntityInsertionAdapter<CacheEntry>(__db) {
      @Override
      public String createQuery(){
        return StringDecryptor.decrypt("");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CacheEntry value) {
        stmt.bindLong(1, value.getKey());
        stmt.bindLong(2, value.getCreatedAt());
        stmt.bindLong(3, value.getUpdatedAt());
        // bindString rejects null, so each nullable String field goes through bindNull instead,
        // while the primitive long fields are always bound directly.
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getPath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPath());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMimeType());
        }
        stmt.bindLong(8, value.getSize());
      }
    };
    // Binds the same eight values in the same order as the insert adapter. handle returns an
    // affected-row count, which update does not use.
    this.__updateAdapterOfCacheEntry = new EntityDeletionOrUpdateAdapter<CacheEntry>(__db) {
      @Override
      public String createQuery(){
        return StringDecryptor.decrypt("");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CacheEntry value) {
        stmt.bindLong(1, value.getKey());
        stmt.bindLong(2, value.getCreatedAt());
        stmt.bindLong(3, value.getUpdatedAt());
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getPath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPath());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMimeType());
        }
        stmt.bindLong(8, value.getSize());
        // The key is bound again for the WHERE clause.
        stmt.bindLong(9, value.getKey());
      }
    };
    this.__preparedStmtOfClearStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery(){
        StringDecryptor.decrypt("");
        return StringDecryptor.decrypt("");
      }
    };
  }

  @Override
  public void insert(CacheEntry cacheEntry) {
    // Room throws here if this blocking DAO call is made from inside a suspending Room
    // transaction.
    this.__db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only when the adapter call returns normally. If the
    // adapter throws, endTransaction in the finally block rolls back instead of committing, and
    // update follows the same pattern.
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfCacheEntry.insert(cacheEntry);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void update(CacheEntry cacheEntry) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__updateAdapterOfCacheEntry.handle(cacheEntry);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<CacheEntry> loadByKey(long key) {
    StringDecryptor.decrypt("");
    final String _sql = StringDecryptor.decrypt("");
    final int _argCount = 1;
    // acquire hands out a pooled RoomSQLiteQuery sized for one argument, and that argument is the
    // key at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, key);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false);
    try {
      // Column indices are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if any of the eight columns is missing from the result, so a
      // schema mismatch fails here instead of producing wrong data.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      // When no row matches, the method returns an empty list rather than null.
      final List<CacheEntry> _result = new ArrayList<CacheEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CacheEntry _item;
        final long _tmpKey;
        // Cursor.getLong yields 0 for a SQL NULL and getString yields null, so nullable text
        // columns come back as null.
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final String _tmpMimeType;
        _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item = new CacheEntry(_tmpKey,_tmpCreatedAt,_tmpUpdatedAt,_tmpUrl,_tmpTitle,_tmpPath,_tmpMimeType,_tmpSize);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before release returns the query to Room's pool, and this happens on
      // both the normal and the exception path.
      _cursor.close();
      _statement.release();
    }
  }
}

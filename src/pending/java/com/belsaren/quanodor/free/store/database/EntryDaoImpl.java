package com.belsaren.quanodor.free.store.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import quanodor.DbSchemaUtil;
import quanodor.SqliteStatement;
import quanodor.StringDecryptor;
import quanodor.ho;

public final class EntryDaoImpl implements EntryDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<CacheEntry2> insertAdapter;
    private final SharedSQLiteStatement deleteStatement;

    @Override
    public void insert(CacheEntry2 cacheEntry2) {
        this.database.f();
        this.database.g();
        try {
            this.insertAdapter.a(cacheEntry2);
            this.database.j();
        } finally {
            this.database.h();
        }
    }

    @Override
    public void deleteByKey(String key) {
        this.database.f();
        SqliteStatement placeholder = this.deleteStatement.c();
        if (key == null) {
            placeholder.bindNull(1);
        } else {
            placeholder.bindString(1, key);
        }
        this.database.g();
        try {
            placeholder.execute();
            this.database.j();
        } finally {
            this.database.h();
            this.deleteStatement.a(placeholder);
        }
    }

    @Override
    public CacheEntry2 findByKey(String key) {
        StringDecryptor.decrypt("");
        String sql = StringDecryptor.decrypt("");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        if (key == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, key);
        }
        this.database.f();
        Cursor cursor = DbSchemaUtil.query(this.database, query, false);
        try {
            int idIndex = ho.a(cursor, StringDecryptor.decrypt(""));
            int urlIndex = ho.a(cursor, StringDecryptor.decrypt(""));
            int titleIndex = ho.a(cursor, StringDecryptor.decrypt(""));
            int sizeIndex = ho.a(cursor, StringDecryptor.decrypt(""));
            int mimeTypeIndex = ho.a(cursor, StringDecryptor.decrypt(""));
            int localPathIndex = ho.a(cursor, StringDecryptor.decrypt(""));
            int thumbnailPathIndex = ho.a(cursor, StringDecryptor.decrypt(""));
            int etagIndex = ho.a(cursor, StringDecryptor.decrypt(""));
            int md5Index = ho.a(cursor, StringDecryptor.decrypt(""));
            int versionIndex = ho.a(cursor, StringDecryptor.decrypt(""));
            int extraIndex = ho.a(cursor, StringDecryptor.decrypt(""));
            int timestampIndex = ho.a(cursor, StringDecryptor.decrypt(""));
            int checksumIndex = ho.a(cursor, StringDecryptor.decrypt(""));
            int expireTimeIndex = ho.a(cursor, StringDecryptor.decrypt(""));
            int completeIndex = ho.a(cursor, StringDecryptor.decrypt(""));
            CacheEntry2 cacheEntry2 = null;
            if (cursor.moveToFirst()) {
                cacheEntry2 = new CacheEntry2(cursor.getLong(idIndex), cursor.getString(urlIndex), cursor.getString(titleIndex), cursor.getLong(sizeIndex), cursor.getString(mimeTypeIndex), cursor.getString(localPathIndex), cursor.getString(thumbnailPathIndex), cursor.getString(etagIndex), cursor.getString(md5Index), cursor.getInt(versionIndex), cursor.getString(extraIndex), cursor.getLong(timestampIndex), cursor.getString(checksumIndex), cursor.getLong(expireTimeIndex), cursor.getInt(completeIndex) != 0);
            }
            return cacheEntry2;
        } finally {
            cursor.close();
            query.a();
        }
    }

    public EntryDaoImpl(RoomDatabase db) {
        this.database = db;
        this.insertAdapter = new EntityInsertionAdapter<CacheEntry2>(db) {
            @Override
            public String a() {
                return StringDecryptor.decrypt("");
            }

            @Override
            public void bind(SqliteStatement supportSQLiteStatement, CacheEntry2 cacheEntry2) {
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
                supportSQLiteStatement.bindLong(15, cacheEntry2.getComplete() ? 1L : 0L);
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(db) {
            @Override
            public String a() {
                StringDecryptor.decrypt("");
                return StringDecryptor.decrypt("");
            }
        };
    }
}

package com.belsaren.quanodor.free.portrait.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import quanodor.DbSchemaUtil;
import quanodor.OpenHelperConfig;
import quanodor.SqliteDatabase;
import quanodor.StringDecryptor;
import quanodor.TableInfo;

public final class PortraitDatabase_Impl extends PortraitDatabase {
    private volatile FaceDao portraitDao;

    @Override
    protected OpenHelperConfig createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SqliteDatabase db) {
                db.execSQL(StringDecryptor.decrypt(""));
                db.execSQL(StringDecryptor.decrypt(""));
                db.execSQL(StringDecryptor.decrypt(""));
            }

            @Override
            public void dropAllTables(SqliteDatabase db) {
                db.execSQL(StringDecryptor.decrypt(""));
            }

            @Override
            protected void onCreate(SqliteDatabase db) {
                if (PortraitDatabase_Impl.this.mCallbacks != null) {
                    int size = PortraitDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) PortraitDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SqliteDatabase db) {
                PortraitDatabase_Impl.this.mDatabase = db;
                PortraitDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (PortraitDatabase_Impl.this.mCallbacks != null) {
                    int size = PortraitDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) PortraitDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SqliteDatabase db) {
                DbSchemaUtil.dropFtsSyncTriggers(db);
            }

            // Fails if the table found in the database does not match the expected schema.
            @Override
            protected void validateMigration(SqliteDatabase db) {
                HashMap hashMap = new HashMap(4);
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 1));
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
                TableInfo tableInfo = new TableInfo(StringDecryptor.decrypt(""), hashMap, new HashSet(0), new HashSet(0));
                TableInfo existing = TableInfo.read(db, StringDecryptor.decrypt(""));
                if (!tableInfo.equals(existing)) {
                    throw new IllegalStateException(StringDecryptor.decrypt("") + tableInfo + StringDecryptor.decrypt("") + existing);
                }
            }

            @Override
            public void onPostMigrate(SqliteDatabase db) {
            }
        }, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        OpenHelperConfig.Builder builder = OpenHelperConfig.Builder.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(builder);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), StringDecryptor.decrypt(""));
    }

    @Override
    public FaceDao getPortraitDao() {
        FaceDao faceDao;
        if (this.portraitDao != null) {
            return this.portraitDao;
        }
        synchronized (this) {
            if (this.portraitDao == null) {
                this.portraitDao = new PortraitDaoImpl(this);
            }
            faceDao = this.portraitDao;
        }
        return faceDao;
    }
}

package com.ellevan.model.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import quanodor.StringDecryptor;
import quanodor.DbSchemaUtil;
import quanodor.TableInfo;
import quanodor.SqliteDatabase;
import quanodor.OpenHelperConfig;

public final class StoryDatabase_Impl extends StoryDatabase {
    private volatile StoryDao storyDao;

    // Creates the open helper for the story database.
    @Override // androidx.room.RoomDatabase
    protected OpenHelperConfig b(DatabaseConfiguration configuration) {
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            // Creates the tables.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void b(SqliteDatabase db) {
                db.execSQL(StringDecryptor.decrypt(""));
                db.execSQL(StringDecryptor.decrypt(""));
                db.execSQL(StringDecryptor.decrypt(""));
            }

            // Drops the tables.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void a(SqliteDatabase db) {
                db.execSQL(StringDecryptor.decrypt(""));
            }

            // Notifies the callbacks that the database was created.
            @Override // androidx.room.RoomOpenHelper.Delegate
            protected void d(SqliteDatabase db) {
                if (StoryDatabase_Impl.this.c != null) {
                    int count = StoryDatabase_Impl.this.c.size();
                    for (int i = 0; i < count; i++) {
                        ((RoomDatabase.Callback) StoryDatabase_Impl.this.c.get(i)).a(db);
                    }
                }
            }

            // Keeps the opened database and notifies the callbacks.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void c(SqliteDatabase db) {
                StoryDatabase_Impl.this.a = db;
                StoryDatabase_Impl.this.a(db);
                if (StoryDatabase_Impl.this.c != null) {
                    int count = StoryDatabase_Impl.this.c.size();
                    for (int i = 0; i < count; i++) {
                        ((RoomDatabase.Callback) StoryDatabase_Impl.this.c.get(i)).b(db);
                    }
                }
            }

            // Prepares the database before a migration.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void f(SqliteDatabase db) {
                DbSchemaUtil.prepareForMigration(db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void g(SqliteDatabase db) {
            }

            // Checks the stored table schema against the expected one.
            @Override // androidx.room.RoomOpenHelper.Delegate
            protected void e(SqliteDatabase db) {
                HashMap hashMap = new HashMap(14);
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 1));
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
                TableInfo tableInfo = new TableInfo(StringDecryptor.decrypt(""), hashMap, new HashSet(0), new HashSet(0));
                TableInfo existing = TableInfo.read(db, StringDecryptor.decrypt(""));
                if (!tableInfo.equals(existing)) {
                    throw new IllegalStateException(StringDecryptor.decrypt("") + tableInfo + StringDecryptor.decrypt("") + existing);
                }
            }
        }, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        OpenHelperConfig.Configuration openHelperConfiguration = OpenHelperConfig.Configuration.builder(configuration.b).name(configuration.c).callback(roomOpenHelper).build();
        return configuration.a.create(openHelperConfiguration);
    }

    // Creates the invalidation tracker.
    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker c() {
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), StringDecryptor.decrypt(""));
    }

    @Override // com.ellevan.model.db.StoryDatabase
    public StoryDao getStoryDao() {
        StoryDao storyDao;
        if (this.storyDao != null) {
            return this.storyDao;
        }
        synchronized (this) {
            if (this.storyDao == null) {
                this.storyDao = new StoryDao_Impl(this);
            }
            storyDao = this.storyDao;
        }
        return storyDao;
    }
}

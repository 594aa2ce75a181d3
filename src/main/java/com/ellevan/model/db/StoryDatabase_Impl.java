/*
 * Supplies Room with the concrete database: how to open, create, drop and check the story schema
 * at version 2, and how to hand out the DAO. createOpenHelper plugs a RoomOpenHelper delegate into
 * the SQLite open helper factory from the configuration. SQLite's create, open and migrate events
 * then reach the delegate, which runs the table statements, registers the opened database with the
 * invalidation tracker and checks the table layout after migrations. getStoryDao lazily builds one
 * StoryDao_Impl per database and shares it.
 */
package com.ellevan.model.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import quanodor.StringDecryptor;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class StoryDatabase_Impl extends StoryDatabase {
    /**
     * Being volatile lets the unlocked null check in getStoryDao see a fully constructed DAO.
     */
    private volatile StoryDao storyDao;

    // Creates the open helper for the story database.
    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 2 passed to the delegate is the schema version, so a stored file at a lower version
        // triggers the migrations added in StoryDatabase. The two strings after the delegate are
        // the schema identity hashes that RoomOpenHelper compares with the one recorded in the
        // database.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            // Creates the tables.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                // Runs when the database file is created, and executes the three statements in
                // this order.
                db.execSQL(StringDecryptor.decrypt(""));
                db.execSQL(StringDecryptor.decrypt(""));
                db.execSQL(StringDecryptor.decrypt(""));
            }

            // Drops the tables.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL(StringDecryptor.decrypt(""));
            }

            // Notifies the callbacks that the database was created.
            @Override // androidx.room.RoomOpenHelper.Delegate
            protected void onCreate(SupportSQLiteDatabase db) {
                // The callback list can be null when no RoomDatabase.Callback was registered, so
                // the loop is guarded.
                if (StoryDatabase_Impl.this.mCallbacks != null) {
                    int count = StoryDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < count; i++) {
                        ((RoomDatabase.Callback) StoryDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            // Keeps the opened database and notifies the callbacks.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored and the invalidation tracker is set up before the
                // callbacks run, so a callback that queries through Room finds both ready.
                StoryDatabase_Impl.this.mDatabase = db;
                StoryDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (StoryDatabase_Impl.this.mCallbacks != null) {
                    int count = StoryDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < count; i++) {
                        ((RoomDatabase.Callback) StoryDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            // Prepares the database before a migration.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // Checks the stored table schema against the expected one.
            @Override // androidx.room.RoomOpenHelper.Delegate
            protected void validateMigration(SupportSQLiteDatabase db) {
                // Builds the expected layout: fourteen columns, each given as name, type, notNull
                // and primary-key position. Only the first column has key position 1 (the others
                // have 0), and seven columns are notNull.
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
                // The two empty sets declare no foreign keys and no indices, so any found in the
                // stored table make the comparison fail.
                TableInfo tableInfo = new TableInfo(StringDecryptor.decrypt(""), hashMap, new HashSet(0), new HashSet(0));
                TableInfo existing = TableInfo.read(db, StringDecryptor.decrypt(""));
                // Any difference in a column's name, type, nullability or key position, or an
                // extra or missing column, makes equals false. The exception message then carries
                // both the expected and the found layout.
                if (!tableInfo.equals(existing)) {
                    throw new IllegalStateException(StringDecryptor.decrypt("") + tableInfo + StringDecryptor.decrypt("") + existing);
                }
            }
        }, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // The helper opens the file under the configured name and forwards its lifecycle events to
        // roomOpenHelper.
        SupportSQLiteOpenHelper.Configuration openHelperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(roomOpenHelper).build();
        return configuration.sqliteOpenHelperFactory.create(openHelperConfiguration);
    }

    // Creates the invalidation tracker.
    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so no shadow tables or views are tracked, only the table named in
        // the last argument.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), StringDecryptor.decrypt(""));
    }

    @Override
    public void clearAllTables() {
        quanodor.RoomTables.clearAll(this);
    }

    @Override // com.ellevan.model.db.StoryDatabase
    public StoryDao getStoryDao() {
        StoryDao storyDao;
        // Once the DAO exists, this returns it without taking the lock.
        if (this.storyDao != null) {
            return this.storyDao;
        }
        // The null check is repeated under the lock so two threads never create two DAOs for the
        // same database.
        synchronized (this) {
            if (this.storyDao == null) {
                this.storyDao = new StoryDao_Impl(this);
            }
            storyDao = this.storyDao;
        }
        return storyDao;
    }
}

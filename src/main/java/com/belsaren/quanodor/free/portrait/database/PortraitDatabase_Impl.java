/*
 * Supplies Room's generated plumbing for the portrait database. createOpenHelper wires a
 * schema-version-1 delegate that creates, drops and validates the single table, and forwards
 * lifecycle events to registered callbacks. An invalidation tracker watches that one table, and
 * the DAO is created lazily once per database object.
 */
package com.belsaren.quanodor.free.portrait.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import quanodor.StringDecryptor;
import androidx.room.util.TableInfo;

public final class PortraitDatabase_Impl extends PortraitDatabase {
    private volatile FaceDao portraitDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's version 1 is compared by Room with the stored database version to decide
        // between create, open and migrate. The two trailing strings are the schema identity
        // hashes Room checks against the values stored in the file.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(StringDecryptor.decrypt(""));
                db.execSQL(StringDecryptor.decrypt(""));
                db.execSQL(StringDecryptor.decrypt(""));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL(StringDecryptor.decrypt(""));
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // Callbacks are optional, so a null list simply skips notification.
                if (PortraitDatabase_Impl.this.mCallbacks != null) {
                    int size = PortraitDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) PortraitDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The open database is stored and the invalidation tracker is initialised before
                // user callbacks run, so those callbacks can already rely on both.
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
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Fails if the table found in the database does not match the expected schema.
            @Override
            protected void validateMigration(SupportSQLiteDatabase db) {
                HashMap hashMap = new HashMap(4);
                // Each Column takes a name, a type, a not-null flag and a primary-key position.
                // Only this column has position 1, making it the sole primary key.
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 1));
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
                // This column alone has the not-null flag set to false, so it is the one that may
                // hold NULL.
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
                // The expected table declares no foreign keys and no indices. An existing table
                // with either would therefore fail the comparison below.
                TableInfo tableInfo = new TableInfo(StringDecryptor.decrypt(""), hashMap, new HashSet(0), new HashSet(0));
                TableInfo existing = TableInfo.read(db, StringDecryptor.decrypt(""));
                if (!tableInfo.equals(existing)) {
                    // The exception message includes both the expected and the found table
                    // descriptions, for diagnosis.
                    throw new IllegalStateException(StringDecryptor.decrypt("") + tableInfo + StringDecryptor.decrypt("") + existing);
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }
        }, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // The open helper is created through the configured factory, using the database name and
        // context from Room's configuration, with the RoomOpenHelper above as its callback.
        SupportSQLiteOpenHelper.Configuration builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(builder);
    }

    @Override

    public void clearAllTables() {

        quanodor.RoomTables.clearAll(this);

    }


    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no views. Only the one named
        // table is tracked for change notifications.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), StringDecryptor.decrypt(""));
    }

    @Override
    public FaceDao getPortraitDao() {
        FaceDao faceDao;
        // This fast path avoids locking once the DAO exists. Because the field is volatile, a
        // thread seeing it as non-null also sees a fully constructed DAO.
        if (this.portraitDao != null) {
            return this.portraitDao;
        }
        synchronized (this) {
            // The check is repeated under the lock so two threads racing here still create only
            // one DAO.
            if (this.portraitDao == null) {
                this.portraitDao = new PortraitDaoImpl(this);
            }
            faceDao = this.portraitDao;
        }
        return faceDao;
    }
}

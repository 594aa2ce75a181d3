/*
 * Declares the Room database with its two DAO accessors and keeps a single static instance of it.
 * Companion.getDatabase builds that instance on first use via buildDatabase and stores it in the
 * volatile field, and later calls return the stored object.
 */
package com.belsaren.quanodor.free.store.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public abstract class SolidStoreDatabase extends RoomDatabase {
    public abstract EntryDao getPageDao();

    public abstract CacheDao getCacheDao();

    /**
     * volatile makes a reference written inside the lock visible to the unlocked first read in
     * getDatabase.
     */
    private static volatile SolidStoreDatabase instance;
    private static final String databaseName = StringDecryptor.decrypt("");
    public static final Companion Companion = new Companion(null);

    public static final void setInstance(SolidStoreDatabase solidStoreDatabase) {
        SolidStoreDatabase.instance = solidStoreDatabase;
    }

    public static final SolidStoreDatabase getInstance() {
        return instance;
    }

    public static final class Companion {
        private Companion() {

        }

        public /* synthetic */ Companion(Object defaultConstructorMarker) {
            this();
        }

        // Lazily creates the shared instance with double-checked locking.
        public final SolidStoreDatabase getDatabase(Context context) {
            Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
            SolidStoreDatabase database = SolidStoreDatabase.getInstance();
            if (database == null) {
                synchronized (this) {
                    database = SolidStoreDatabase.getInstance();
                    if (database == null) {
                        database = buildDatabase(context);
                        SolidStoreDatabase.setInstance(database);
                    }
                }
            }
            return database;
        }

        private final SolidStoreDatabase buildDatabase(Context context) {
            // Room.databaseBuilder instantiates the subclass named with the _Impl suffix,
            // SolidStoreDatabase_Impl. Using the application context means the singleton holds no
            // shorter-lived context. allowMainThreadQueries stops Room from throwing when DAO
            // calls run on the main thread.
            RoomDatabase database = Room.databaseBuilder(context.getApplicationContext(), SolidStoreDatabase.class,
                    StringDecryptor.decrypt("")).allowMainThreadQueries().build();
            Intrinsics.checkExpressionValueIsNotNull(database, StringDecryptor.decrypt(""));
            return (SolidStoreDatabase) database;
        }
    }
}

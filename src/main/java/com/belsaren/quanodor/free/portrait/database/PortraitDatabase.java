/*
 * Keeps one process-wide Room database. Callers reach it through Companion.getDatabase, which
 * builds it lazily on first use and stores it in the static instance field. Later calls return the
 * same object, and DAO access goes through getPortraitDao.
 */
package com.belsaren.quanodor.free.portrait.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public abstract class PortraitDatabase extends RoomDatabase {
    /**
     * The field is volatile so that the unlocked first read in getDatabase sees either null or a
     * fully built database.
     */
    private static volatile PortraitDatabase instance;
    private static final String TAG = StringDecryptor.decrypt("");
    public static final Companion Companion = new Companion(null);

    /**
     * The instance can be replaced or cleared with null. The next getDatabase call then returns
     * whatever was set, or builds a new database if it is null.
     */
    public static final void setInstance(PortraitDatabase instance) {
        PortraitDatabase.instance = instance;
    }

    public static final PortraitDatabase getInstance() {
        return instance;
    }

    public abstract FaceDao getPortraitDao();

    public static final class Companion {
        private Companion() {
        }

        /**
         * This constructor only forwards to the private one. The argument is ignored.
         */
        public Companion(Object defaultConstructorMarker) {
            this();
        }

        private final PortraitDatabase buildDatabase(Context context) {
            // The application context is used so the long-lived singleton holds no Activity.
            // Room's build returns the generated subclass, which is then cast back.
            RoomDatabase database = Room.databaseBuilder(context.getApplicationContext(), PortraitDatabase.class, StringDecryptor.decrypt("")).build();
            Intrinsics.checkExpressionValueIsNotNull((Object) database, StringDecryptor.decrypt(""));
            return (PortraitDatabase) database;
        }

        public final PortraitDatabase getDatabase(Context context) {
            // A null context throws here, before any locking or building.
            Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
            // Double-checked locking so only one database instance is built.
            PortraitDatabase instance = PortraitDatabase.getInstance();
            if (instance == null) {
                synchronized (this) {
                    // Re-reading under the lock stops a second thread from building another
                    // database after the first one has finished.
                    instance = PortraitDatabase.getInstance();
                    if (instance == null) {
                        PortraitDatabase buildDatabase = PortraitDatabase.Companion.buildDatabase(context);
                        PortraitDatabase.setInstance(buildDatabase);
                        instance = buildDatabase;
                    }
                }
            }
            return instance;
        }
    }
}

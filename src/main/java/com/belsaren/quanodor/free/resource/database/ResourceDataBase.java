/*
 * Abstract Room database that exposes a ResourceDao and keeps one shared instance for the whole
 * process, created lazily. Companion.getDatabase reads the volatile instance. Only if it is null
 * does it lock the Companion, check again and build the database, so concurrent first callers
 * share one object. The build uses the application context and allows queries on the main thread.
 */
package com.belsaren.quanodor.free.resource.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public abstract class ResourceDataBase extends RoomDatabase {
    private static final String DATABASE_NAME = StringDecryptor.decrypt("");
    /**
     * volatile so a thread that reads the instance without the lock sees a fully published
     * reference.
     */
    private static volatile ResourceDataBase instance;

    public static final class Companion {
        private Companion() {
        }

        public final ResourceDataBase getDatabase(Context context) {
            Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
            ResourceDataBase database = getInstance();
            if (database == null) {
                synchronized (this) {
                    // Checks a second time inside the lock, because another thread may have built
                    // the database while this one waited.
                    database = getInstance();
                    if (database == null) {
                        database = ResourceDataBase.Companion.buildDatabase(context);
                        setInstance(database);
                    }
                }
            }
            return database;
        }

        private final ResourceDataBase buildDatabase(Context context) {
            // Using the application context keeps the caller's Activity from being held by the
            // singleton. allowMainThreadQueries lets hasResource query synchronously on whatever
            // thread calls it.
            RoomDatabase database = Room.databaseBuilder(context.getApplicationContext(), ResourceDataBase.class, StringDecryptor.decrypt("")).allowMainThreadQueries().build();
            Intrinsics.checkExpressionValueIsNotNull((Object) database, StringDecryptor.decrypt(""));
            return (ResourceDataBase) database;
        }

        public Companion(Object defaultconstructormarker) {
            this();
        }
    }

    public abstract ResourceDao getResourceDao();

    /**
     * Writes the shared instance directly, outside the Companion lock.
     */
    public static final void setInstance(ResourceDataBase database) {
        ResourceDataBase.instance = database;
    }

    public static final ResourceDataBase getInstance() {
        return instance;
    }

    public static final Companion Companion = new Companion(null);
}

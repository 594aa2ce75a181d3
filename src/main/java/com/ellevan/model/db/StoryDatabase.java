/*
 * Declares the Room database that hands out the story DAO and keeps one process-wide instance of
 * it. The first call to getDatabase builds the instance with the version 1 to 2 migration and with
 * main-thread queries allowed, and every later call returns that same object.
 */
package com.ellevan.model.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import androidx.room.migration.Migration;
import quanodor.StringDecryptor;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class StoryDatabase extends RoomDatabase {
    public static final Companion Companion = new Companion(null);
    private static final String databaseName = StringDecryptor.decrypt("");
    /**
     * Being volatile makes the fully built database visible to other threads once it is assigned,
     * which the unlocked first check in getDatabase relies on.
     */
    private static volatile StoryDatabase instance;
    /**
     * Room runs this only when a stored file is at version 1 and the schema declares version 2.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override // quanodor.Migration
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL(StringDecryptor.decrypt(""));
        }
    };

    public abstract StoryDao getStoryDao();

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(Object defaultConstructorMarker) {
            this();
        }

        public final StoryDatabase getDatabase(Context context) {
            StoryDatabase storyDatabase = StoryDatabase.instance;
            if (storyDatabase == null) {
                // The second read inside the lock stops two threads that both saw null from
                // building two databases.
                synchronized (this) {
                    storyDatabase = StoryDatabase.instance;
                    if (storyDatabase == null) {
                        // The singleton keeps the application context, not the passed one, which
                        // may be shorter-lived.
                        Context applicationContext = context.getApplicationContext();
                        // Builds the database with the 1 -> 2 migration added.
                        RoomDatabase database = Room.databaseBuilder(applicationContext, StoryDatabase.class, StoryDatabase.databaseName).addMigrations(StoryDatabase.MIGRATION_1_2).allowMainThreadQueries().build();
                        StoryDatabase.instance = (StoryDatabase) database;
                        storyDatabase = (StoryDatabase) database;
                    }
                }
            }
            return storyDatabase;
        }
    }
}

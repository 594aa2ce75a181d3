/*
 * Lists the user tables from sqlite_master, then deletes every row of each in one transaction, so
 * the database ends either fully emptied or unchanged.
 */
package quanodor;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** Empties every table of a Room database (its clearAllTables), keeping Room's own bookkeeping tables. */
public final class RoomTables {

    private RoomTables() {
    }

    public static void clearAll(RoomDatabase database) {
        // Room throws here on the main thread unless the database allows main-thread queries.
        database.assertNotMainThread();
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        List<String> tables = new ArrayList<>();
        Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = ? AND name NOT IN (?, ?, ?)",
                new Object[]{"table", "room_master_table", "android_metadata", "sqlite_sequence"});
        try {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        database.beginTransaction();
        try {
            for (String table : tables) {
                // Backticks inside a name are doubled, so any table name is quoted as one
                // identifier.
                db.execSQL("DELETE FROM `" + table.replace("`", "``") + "`");
            }
            database.setTransactionSuccessful();
        } finally {
            // If a DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back the earlier deletes.
            database.endTransaction();
        }
    }
}

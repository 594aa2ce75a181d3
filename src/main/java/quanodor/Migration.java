/*
 * Defines one database upgrade step, which receives both version numbers, plus its name.
 */
package quanodor;

import android.database.sqlite.SQLiteDatabase;

public interface Migration {
    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    String name();
}

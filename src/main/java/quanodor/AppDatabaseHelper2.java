/*
 * Supplies one shared SQLite helper at schema version 7, whose database name and creation
 * statements come from StringDecryptor. Any version change, up or down, reruns creation instead of
 * migrating.
 */
package quanodor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppDatabaseHelper2 extends SQLiteOpenHelper {

    private static String dbTag = "";
    private static AppDatabaseHelper2 instance;

    private AppDatabaseHelper2(Context context) {
        super(context, StringDecryptor.decrypt(""), null, 7);
    }

    public static AppDatabaseHelper2 getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabaseHelper2.class) {
                if (instance == null) {
                    // The application context keeps the long-lived singleton from pinning an
                    // Activity, and the inner null check stops two racing threads from both
                    // constructing it.
                    instance = new AppDatabaseHelper2(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String userTableCreateString = StringDecryptor.decrypt("");
        // A failure in either statement is swallowed, so if the first one throws, the second is
        // skipped and the caller sees nothing.
        try {
            sqLiteDatabase.execSQL(StringDecryptor.decrypt(""));
            sqLiteDatabase.execSQL(userTableCreateString);
        } catch (Exception e) {

        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        onCreate(sqLiteDatabase);
    }

    /**
     * Overriding this replaces SQLiteOpenHelper's default, which throws when the stored version is
     * higher than the requested one.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }
}

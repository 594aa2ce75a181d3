package quanodor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static String sql = "";

    public DatabaseHelper(Context context) {
        super(context, StringDecryptor.decrypt(""), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String secondSql = StringDecryptor.decrypt("");

        String firstSql = StringDecryptor.decrypt("");

        try {
            db.execSQL(firstSql);
            db.execSQL(secondSql);
        } catch (Exception e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}

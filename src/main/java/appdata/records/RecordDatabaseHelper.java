package appdata.records;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The usage-statistics database. Its tables' names are kept hidden in the store's code, so none is created here. */
public class RecordDatabaseHelper extends SQLiteOpenHelper {
    private static final String NAME = "app_records.db";
    private static final int VERSION = 1;

    public RecordDatabaseHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

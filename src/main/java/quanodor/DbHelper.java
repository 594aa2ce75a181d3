/*
 * Opens the database file through SQLiteOpenHelper at schema version 3 and delegates schema work
 * to the Migration list that CloudDatabase supplies, applied in list order. The two getters turn
 * any open failure into null, which the null checks in CloudDatabase rely on.
 */
package quanodor;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * 数据库操作类（底层）
 */
public final class DbHelper extends SQLiteOpenHelper {

    public static final Companion COMPANION = new Companion((byte) 0);
    /**
     * Passed to SQLiteOpenHelper; raising it sends existing databases through onUpgrade.
     */
    private static final int VERSION = 3;

    private final List<Migration> tables;

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

    public DbHelper(List<? extends Migration> list, String str) {
        super(DeviceIds.getContext(), str, null, VERSION);
        // Stores the caller's list itself, so entries added to it later are also seen by onCreate
        // and onUpgrade.
        this.tables = (List<Migration>) list;
    }

    /**
     * 获得可写的数据库，失败时返回 null
     */
    public final SQLiteDatabase getWritableDb() {
        try {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            return writableDatabase;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * 获得可读的数据库，失败时返回 null
     */
    public final SQLiteDatabase getReadableDb() {
        try {
            SQLiteDatabase readableDatabase = getReadableDatabase();
            return readableDatabase;
        } catch (Exception unused) {
            return null;
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        try {
            // Each migration supplies its create statement through name(). The first one that
            // throws stops the rest, and the error is swallowed.
            for (Migration migration : tables) {
                database.execSQL(migration.name());
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int i, int i2) {
        // Every migration receives the same old and new version numbers and decides for itself
        // what to run.
        for (Migration migration : tables) {
            migration.onUpgrade(database, i, i2);
        }
    }
}

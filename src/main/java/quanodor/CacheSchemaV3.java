/*
 * Runs a schema migration that executes one decrypted SQL statement whenever the database is
 * upgraded from a version below 3.
 */
package quanodor;

import android.database.sqlite.SQLiteDatabase;

public final class CacheSchemaV3 implements Migration {

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

    public static final Companion Companion = new Companion((byte) 0);

    @Override // quanodor.Migration
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // newVersion is not checked, so any upgrade starting at 1 or 2 runs the statement.
        if (oldVersion < 3) {
            db.execSQL(StringDecryptor.decrypt(""));
        }
    }

    @Override // quanodor.Migration
    public String name() {
        return StringDecryptor.decrypt("");
    }
}

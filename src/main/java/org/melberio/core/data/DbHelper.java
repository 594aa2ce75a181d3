/*
 * Opens the app database at schema version 4. It builds all three tables when the file is first
 * created, and adds or drops tables when an older version is opened.
 */
package org.melberio.core.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import quanodor.StringDecryptor;
import quanodor.AccountDbHelper;

public class DbHelper extends SQLiteOpenHelper {
    Context appContext;
    public DbHelper(Context mContext) {
        super(mContext, StringDecryptor.decrypt(""), null, 4);
        this.appContext = mContext;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        DbMigration.createTable(db);
        AccountTable.createTable(db);
        SettingsStore.StoreTable.createTable(db);
        db.setTransactionSuccessful();
        db.endTransaction();
        // Legacy migration runs after the schema transaction has committed, so the copied rows go
        // into tables that already exist.
        DbMigration.migrateFromLegacy(appContext, db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 3) {
            SettingsStore.StoreTable.createTable(db);
        }
        // The upgrade steps add up. Opening a version 2 database runs both blocks, while a version
        // 3 database runs only this one.
        if (oldVersion < 4) {
            DbMigration.dropTable(db);
            AccountDbHelper.fetchUnboundAccount(this.appContext.getApplicationContext(), null);
        }
    }
}

/*
 * Reads and writes rows of a four-column table through Room without annotation processing at run
 * time. insertAll binds each entity into a reused insert statement inside one transaction,
 * deleteAll runs a shared statement with no arguments, and getAll maps each cursor row back into
 * an entity. The column order in bind must match the placeholders in the insert SQL, and the
 * column names read in getAll must match the table created by PortraitDatabase_Impl.
 */
package com.belsaren.quanodor.free.portrait.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import quanodor.StringDecryptor;

public final class PortraitDaoImpl implements FaceDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<PortraitEntity> insertionAdapter;
    private final SharedSQLiteStatement clearStatement;

    public PortraitDaoImpl(RoomDatabase database) {
        this.database = database;
        // The adapter compiles createQuery once and then calls bind for each entity, so
        // placeholders 1 to 4 must appear in the SQL in this order.
        this.insertionAdapter = new EntityInsertionAdapter<PortraitEntity>(database) {
            @Override
            public String createQuery() {
                return StringDecryptor.decrypt("");
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PortraitEntity portraitEntity) {
                statement.bindLong(1, portraitEntity.getTimestamp());
                statement.bindLong(2, portraitEntity.getDuration());
                // A null path is bound as SQL NULL, because bindString rejects null. The table
                // validated in PortraitDatabase_Impl has one nullable column, which is consistent
                // with this.
                if (portraitEntity.getPath() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, portraitEntity.getPath());
                }
                // SQLite has no boolean type, so the flag is stored as 1 or 0. getAll turns any
                // non-zero value back into true.
                statement.bindLong(4, (long) (portraitEntity.isEnabled() ? 1 : 0));
            }
        };
        // The shared statement is compiled once and handed out by acquire. It must always be given
        // back through release.
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                StringDecryptor.decrypt("");
                return StringDecryptor.decrypt("");
            }
        };
    }

    @Override
    public void insertAll(List<PortraitEntity> list) {
        this.database.assertNotSuspendingTransaction();
        // All rows go in one transaction. If any insert throws, endTransaction runs without
        // setTransactionSuccessful and the whole list is rolled back, so no partial batch is kept.
        // An empty list commits with nothing written.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and released only after
        // endTransaction. This keeps it out of other callers' hands while it runs.
        SupportSQLiteStatement statement = this.clearStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearStatement.release(statement);
        }
    }

    @Override
    public List<PortraitEntity> getAll() {
        StringDecryptor.decrypt("");
        // The second argument is the number of bind arguments, zero here, so the query takes no
        // parameters.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringDecryptor.decrypt(""), 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false);
        try {
            // Columns are looked up by name rather than by position. A missing column throws at
            // this point, before any rows are read.
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            // The list is sized from the row count, so a table with no rows yields an empty list
            // rather than null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new PortraitEntity(cursor.getLong(timestampIndex), cursor.getLong(durationIndex), cursor.getString(pathIndex), cursor.getInt(enabledIndex) != 0));
            }
            return arrayList;
        } finally {
            // The cursor is closed and the pooled query is released even if mapping a row throws.
            cursor.close();
            query.release();
        }
    }
}

/*
 * Stores and reads Artifact rows through Room. One insertion adapter writes lists of artifacts,
 * and three shared statements run the SQL behind refresh, delete and updateLike. getArtifacts
 * reads a page of rows back into new Artifact objects. Each write checks that it is not inside a
 * suspending transaction, runs its statement inside a database transaction and commits only after
 * the statement has run. The twenty Artifact fields are bound in bind and read back in
 * getArtifacts in the same field order. Every SQL and column-name string comes from
 * StringDecryptor.decrypt at the point of use.
 */
package quanodor;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belsaren.quanodor.free.square.bean.Artifact;

import java.util.ArrayList;
import java.util.List;

public final class ArtifactDaoImpl implements ArtifactRepository {
    /**
     * The Room database that every method runs its transaction checks, transactions and queries
     * against.
     */
    private final androidx.room.RoomDatabase database;
    /**
     * Compiled once by Room and reused through acquire and release. Each SharedSQLiteStatement
     * caches one statement, so a second concurrent acquire gets a freshly compiled one instead of
     * the cached one.
     */
    private final androidx.room.SharedSQLiteStatement deleteAllStatement;
    private final androidx.room.SharedSQLiteStatement deleteByIdStatement;
    /**
     * Room calls createQuery to compile the insert once per insert call and then calls bind for
     * each element of the list.
     */
    private final androidx.room.EntityInsertionAdapter<Artifact> insertAdapter;
    private final androidx.room.SharedSQLiteStatement updateFlagStatement;

    public ArtifactDaoImpl(androidx.room.RoomDatabase db) {
        this.database = db;
        // The anonymous adapter fixes the mapping from Artifact getters to placeholder positions 1
        // through 20. The SQL text must declare its columns in this same order.
        this.insertAdapter = new androidx.room.EntityInsertionAdapter<Artifact>(db) {
            @Override
            public String createQuery() {
                // The insert SQL text, which must contain twenty placeholders for the positions
                // filled in bind.
                return StringDecryptor.decrypt("");
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Artifact artifact) {
                // Position 1 takes getLocalId and position 2 takes the public id field. Swapping
                // them would silently store each value in the other column.
                statement.bindLong(1, artifact.getLocalId());
                statement.bindLong(2, artifact.id);
                // Each nullable String goes through bindNull, because the Android statement's
                // bindString rejects a null value with an exception.
                if (artifact.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, artifact.getTitle());
                }
                if (artifact.getSubtitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, artifact.getSubtitle());
                }
                if (artifact.getUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, artifact.getUrl());
                }
                if (artifact.getCover() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, artifact.getCover());
                }
                // The score is bound as a floating-point value and the count as an integer.
                // getArtifacts reads them back with getDouble and getLong.
                statement.bindDouble(7, artifact.getScore());
                statement.bindLong(8, artifact.getCount());
                if (artifact.getUserJson() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, artifact.getUserJson());
                }
                if (artifact.getMissionJson() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, artifact.getMissionJson());
                }
                // Nullable Boolean is stored as 1/0 or NULL
                Integer valueOf = artifact.liked == null ? null : Integer.valueOf(artifact.liked.booleanValue() ? 1 : 0);
                if (valueOf == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, valueOf.intValue());
                }
                // hidden is a primitive boolean, so it is always stored as 1 or 0, never NULL.
                statement.bindLong(12, artifact.isHidden() ? 1L : 0L);
                statement.bindLong(13, artifact.getCommentCount());
                // The create time is bound as a long integer with no conversion.
                statement.bindLong(14, artifact.getCreateTime());
                if (artifact.getImagePathsJson() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, artifact.getImagePathsJson());
                }
                if (artifact.getTagsJson() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, artifact.getTagsJson());
                }
                if (artifact.getLocation() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, artifact.getLocation());
                }
                // width and height are widened to long for binding and read back with getInt.
                statement.bindLong(18, artifact.getWidth());
                statement.bindLong(19, artifact.getHeight());
                if (artifact.getRatio() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, artifact.getRatio());
                }
            }
        };
        // No argument is ever bound to this statement. refresh runs it as it stands.
        this.deleteAllStatement = new androidx.room.SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                StringDecryptor.decrypt("");
                return StringDecryptor.decrypt("");
            }
        };
        // Takes exactly one argument, the id, at position 1, bound by delete.
        this.deleteByIdStatement = new androidx.room.SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                StringDecryptor.decrypt("");
                return StringDecryptor.decrypt("");
            }
        };
        // Takes three arguments, bound by updateLike in the order likeCount, liked flag and id.
        // The SQL placeholders must follow that order.
        this.updateFlagStatement = new androidx.room.SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                StringDecryptor.decrypt("");
                return StringDecryptor.decrypt("");
            }
        };
    }

    @Override
    public void save(List<Artifact> list) {
        // Fails when called from within a suspending Room transaction context, before any database
        // work starts.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Inserts every element through the same compiled statement. If one row throws, the
            // exception skips setTransactionSuccessful and endTransaction rolls the whole list
            // back. An empty list commits an empty transaction.
            this.insertAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            // Commits only if setTransactionSuccessful was reached; otherwise it rolls back.
            this.database.endTransaction();
        }
    }

    @Override
    public void refresh() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and must be handed back with
        // release in every path.
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.execute();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after endTransaction inside finally, so the cached statement is freed for
            // the next caller even when execute throws.
            this.deleteAllStatement.release(statement);
        }
    }

    @Override
    public void delete(long id) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByIdStatement.acquire();
        // The id is bound before the transaction opens. Only the statement object holds it, so
        // nothing is written until execute.
        statement.bindLong(1, id);
        this.database.beginTransaction();
        try {
            statement.execute();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByIdStatement.release(statement);
        }
    }

    @Override
    public void updateLike(long id, boolean liked, long likeCount) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateFlagStatement.acquire();
        // Example: updateLike(7, true, 12) binds 12 at position 1, 1 at position 2 and 7 at
        // position 3.
        statement.bindLong(1, likeCount);
        // The liked flag uses the same 1/0 encoding that bind uses for hidden.
        statement.bindLong(2, liked ? 1L : 0L);
        statement.bindLong(3, id);
        this.database.beginTransaction();
        try {
            statement.execute();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateFlagStatement.release(statement);
        }
    }

    @Override
    public List<Artifact> getArtifacts(long lastId, int limit) {
        StringDecryptor.decrypt("");
        // Takes a pooled query object declared with two arguments. It is handed back to the pool
        // by release in the finally block.
        androidx.room.RoomSQLiteQuery roomQuery = androidx.room.RoomSQLiteQuery.acquire(StringDecryptor.decrypt(""), 2);
        // limit goes to position 1 and lastId to position 2, so the SQL text must use them in that
        // order. Example: getArtifacts(500, 20) binds 20 first, then 500.
        roomQuery.bindLong(1, limit);
        roomQuery.bindLong(2, lastId);
        this.database.assertNotSuspendingTransaction();
        // Passing false asks DBUtil not to copy the cursor into memory, so rows are read straight
        // from the query cursor.
        Cursor query = DBUtil.query(this.database, roomQuery, false);
        try {
            // All twenty column indices are looked up once, before the loop. getColumnIndexOrThrow
            // throws when a name is absent, so a column mismatch fails here before any row is
            // read.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, StringDecryptor.decrypt(""));
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, StringDecryptor.decrypt(""));
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, StringDecryptor.decrypt(""));
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, StringDecryptor.decrypt(""));
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, StringDecryptor.decrypt(""));
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, StringDecryptor.decrypt(""));
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, StringDecryptor.decrypt(""));
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, StringDecryptor.decrypt(""));
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, StringDecryptor.decrypt(""));
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, StringDecryptor.decrypt(""));
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, StringDecryptor.decrypt(""));
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, StringDecryptor.decrypt(""));
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, StringDecryptor.decrypt(""));
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, StringDecryptor.decrypt(""));
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, StringDecryptor.decrypt(""));
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, StringDecryptor.decrypt(""));
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, StringDecryptor.decrypt(""));
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, StringDecryptor.decrypt(""));
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query, StringDecryptor.decrypt(""));
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query, StringDecryptor.decrypt(""));
            // Sized to the row count so the list never grows while filling.
            List<Artifact> arrayList = new ArrayList<>(query.getCount());
            // The cursor starts before the first row. An empty result skips the loop and returns
            // an empty list, never null.
            while (query.moveToNext()) {
                Artifact artifact = new Artifact();
                artifact.setLocalId(query.getLong(columnIndex));
                artifact.id = query.getLong(columnIndex2);
                artifact.setTitle(query.getString(columnIndex3));
                artifact.setSubtitle(query.getString(columnIndex4));
                artifact.setUrl(query.getString(columnIndex5));
                artifact.setCover(query.getString(columnIndex6));
                artifact.setScore(query.getDouble(columnIndex7));
                artifact.setCount(query.getLong(columnIndex8));
                artifact.setUserJson(query.getString(columnIndex9));
                artifact.setMissionJson(query.getString(columnIndex10));
                // A NULL column leaves liked null. Any nonzero integer becomes true and 0 becomes
                // false; for example, 1 reads as true and 0 as false.
                Boolean bool = null;
                Integer valueOf = query.isNull(columnIndex11) ? null : Integer.valueOf(query.getInt(columnIndex11));
                if (valueOf != null) {
                    bool = Boolean.valueOf(valueOf.intValue() != 0);
                }
                artifact.liked = bool;
                // Any nonzero stored value reads back as hidden, matching the 1/0 written by bind.
                artifact.setHidden(query.getInt(columnIndex12) != 0);
                artifact.setCommentCount(query.getInt(columnIndex13));
                artifact.setCreateTime(query.getLong(columnIndex14));
                artifact.setImagePathsJson(query.getString(columnIndex15));
                artifact.setTagsJson(query.getString(columnIndex16));
                artifact.setLocation(query.getString(columnIndex17));
                artifact.setWidth(query.getInt(columnIndex18));
                artifact.setHeight(query.getInt(columnIndex19));
                artifact.setRatio(query.getString(columnIndex20));
                arrayList.add(artifact);
            }
            return arrayList;
        } finally {
            // Inside finally, so a failure while mapping a row still closes the cursor and returns
            // the pooled query.
            query.close();
            roomQuery.release();
        }
    }
}

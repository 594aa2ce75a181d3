/*
 * Writes and reads Mission rows through Room, using an insertion adapter for bulk inserts, one
 * shared statement for deleteAll and a pooled query for queryMissions. Each write checks that it
 * is not in a suspending transaction and runs inside its own database transaction, which rolls
 * back when the statement throws. insertAll and deleteAll each commit separately, so running one
 * after the other takes two transactions unless the caller opens an outer one. bind and
 * queryMissions handle the twenty-six Mission fields in the same order, and every SQL and
 * column-name string comes from StringDecryptor.decrypt.
 */
package quanodor;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belsaren.quanodor.free.square.bean.Mission;

import java.util.ArrayList;
import java.util.List;

public final class MissionDaoImpl implements MissionDao {
    /**
     * Shared by all three operations for transaction checks, transactions and queries.
     */
    private final androidx.room.RoomDatabase database;
    /**
     * One cached compiled statement reused through acquire and release. It binds no arguments.
     */
    private final androidx.room.SharedSQLiteStatement deleteAllStatement;
    /**
     * Compiles the insert once per insertAll call and binds each Mission into positions 1 to 26.
     */
    private final androidx.room.EntityInsertionAdapter<Mission> insertAdapter;

    public MissionDaoImpl(androidx.room.RoomDatabase db) {
        this.database = db;
        this.insertAdapter = new androidx.room.EntityInsertionAdapter<Mission>(db) {
            @Override
            public String createQuery() {
                // The insert SQL text, which must declare twenty-six placeholders in the order
                // bind fills them.
                return StringDecryptor.decrypt("");
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Mission mission) {
                // The mission id takes position 1 and the user id takes position 2.
                statement.bindLong(1, mission.getMissionId());
                statement.bindLong(2, mission.getUserId());
                // Nullable strings are bound as NULL, because bindString rejects null.
                // queryMissions then reads NULL back as a null String.
                if (mission.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, mission.getTitle());
                }
                if (mission.getSubtitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, mission.getSubtitle());
                }
                // Start and end times are bound as long integers and read back with getLong, so no
                // precision is lost.
                statement.bindLong(5, mission.getStartTime());
                statement.bindLong(6, mission.getEndTime());
                // category, progress and mode are widened to long here and read back with getInt
                // in queryMissions.
                statement.bindLong(7, mission.getCategory());
                statement.bindLong(8, mission.getProgress());
                statement.bindLong(9, mission.getMode());
                if (mission.getIconUrl() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, mission.getIconUrl());
                }
                if (mission.getDescription() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, mission.getDescription());
                }
                // The ratio is the one floating-point field, bound with bindDouble and read with
                // getDouble.
                statement.bindDouble(12, mission.getRatio());
                if (mission.getLink() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, mission.getLink());
                }
                if (mission.getCoverUrl() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, mission.getCoverUrl());
                }
                statement.bindLong(15, mission.getScore());
                // finished is always stored as 1 or 0. Reading treats any nonzero value as true.
                statement.bindLong(16, mission.isFinished() ? 1L : 0L);
                // The target count, current count and reward are bound as longs and read back with
                // getLong.
                statement.bindLong(17, mission.getTargetCount());
                statement.bindLong(18, mission.getCurrentCount());
                statement.bindLong(19, mission.getReward());
                if (mission.getExtraA() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, mission.getExtraA());
                }
                if (mission.getExtraB() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, mission.getExtraB());
                }
                if (mission.getMaterialsJson() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, mission.getMaterialsJson());
                }
                if (mission.getRulesText() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, mission.getRulesText());
                }
                if (mission.getTips() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, mission.getTips());
                }
                if (mission.getAwardsJson() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, mission.getAwardsJson());
                }
                if (mission.getArtifactsJson() == null) {
                    statement.bindNull(26);
                } else {
                    // Position 26 is the last placeholder, and the SQL text must end its column
                    // list with the matching column.
                    statement.bindString(26, mission.getArtifactsJson());
                }
            }
        };
        // No arguments are bound before execute, so the SQL text must have no placeholders.
        this.deleteAllStatement = new androidx.room.SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                StringDecryptor.decrypt("");
                return StringDecryptor.decrypt("");
            }
        };
    }

    @Override
    public void insertAll(List<Mission> list) {
        // Fails before any work when called from within a suspending Room transaction context.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Every element goes through one compiled statement inside the open transaction. A
            // failure on any element skips setTransactionSuccessful, and endTransaction then
            // undoes the earlier rows of the list.
            this.insertAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Acquired before the transaction begins. The finally block below always hands it back.
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.execute();
            // Marks the transaction for commit only after execute returned without throwing.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after endTransaction, so the cached statement is freed even when execute or
            // the commit throws.
            this.deleteAllStatement.release(statement);
        }
    }

    @Override
    public List<Mission> queryMissions() {
        StringDecryptor.decrypt("");
        // A pooled query declared with zero arguments, since nothing is bound before running it.
        // It is returned with release in the finally block.
        androidx.room.RoomSQLiteQuery roomQuery = androidx.room.RoomSQLiteQuery.acquire(StringDecryptor.decrypt(""), 0);
        this.database.assertNotSuspendingTransaction();
        // Passing false means the cursor is used as returned rather than copied into memory first.
        Cursor query = DBUtil.query(this.database, roomQuery, false);
        try {
            // All twenty-six indices are found once before any row is read. getColumnIndexOrThrow
            // throws on a missing column name, which aborts the whole query.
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
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query, StringDecryptor.decrypt(""));
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(query, StringDecryptor.decrypt(""));
            int columnIndex23 = CursorUtil.getColumnIndexOrThrow(query, StringDecryptor.decrypt(""));
            int columnIndex24 = CursorUtil.getColumnIndexOrThrow(query, StringDecryptor.decrypt(""));
            int columnIndex25 = CursorUtil.getColumnIndexOrThrow(query, StringDecryptor.decrypt(""));
            int columnIndex26 = CursorUtil.getColumnIndexOrThrow(query, StringDecryptor.decrypt(""));
            // Presized to the cursor's row count so appending never resizes.
            List<Mission> arrayList = new ArrayList<>(query.getCount());
            // An empty table skips the loop and yields an empty list, not null.
            while (query.moveToNext()) {
                Mission mission = new Mission();
                mission.setMissionId(query.getLong(columnIndex));
                mission.setUserId(query.getLong(columnIndex2));
                mission.setTitle(query.getString(columnIndex3));
                mission.setSubtitle(query.getString(columnIndex4));
                mission.setStartTime(query.getLong(columnIndex5));
                mission.setEndTime(query.getLong(columnIndex6));
                // category, progress and mode are read as ints, matching their long binding as
                // long as the stored values fit in an int.
                mission.setCategory(query.getInt(columnIndex7));
                mission.setProgress(query.getInt(columnIndex8));
                mission.setMode(query.getInt(columnIndex9));
                mission.setIconUrl(query.getString(columnIndex10));
                mission.setDescription(query.getString(columnIndex11));
                mission.setRatio(query.getDouble(columnIndex12));
                mission.setLink(query.getString(columnIndex13));
                mission.setCoverUrl(query.getString(columnIndex14));
                mission.setScore(query.getLong(columnIndex15));
                // Any nonzero stored value counts as finished.
                mission.setFinished(query.getInt(columnIndex16) != 0);
                mission.setTargetCount(query.getLong(columnIndex17));
                mission.setCurrentCount(query.getLong(columnIndex18));
                mission.setReward(query.getLong(columnIndex19));
                mission.setExtraA(query.getString(columnIndex20));
                mission.setExtraB(query.getString(columnIndex21));
                mission.setMaterialsJson(query.getString(columnIndex22));
                mission.setRulesText(query.getString(columnIndex23));
                mission.setTips(query.getString(columnIndex24));
                mission.setAwardsJson(query.getString(columnIndex25));
                mission.setArtifactsJson(query.getString(columnIndex26));
                arrayList.add(mission);
            }
            return arrayList;
        } finally {
            // Closing the cursor and returning the pooled query both sit in finally, so an
            // exception thrown while mapping a row still frees them.
            query.close();
            roomQuery.release();
        }
    }
}

package quanodor;

import android.database.Cursor;

import com.belsaren.quanodor.free.square.bean.Mission;

import java.util.ArrayList;
import java.util.List;

public final class MissionDaoImpl implements MissionDao {
    private final androidx.room.j database;
    private final androidx.room.n deleteAllStatement;
    private final androidx.room.c_2<Mission> insertAdapter;

    public MissionDaoImpl(androidx.room.j db) {
        this.database = db;
        this.insertAdapter = new androidx.room.c_2<Mission>(db) {
            @Override
            public String a() {
                return StringDecryptor.decrypt("");
            }

            @Override
            public void a(SqliteStatement statement, Mission mission) {
                statement.bindLong(1, mission.getLocalId());
                statement.bindLong(2, mission.getId());
                if (mission.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, mission.getTitle());
                }
                if (mission.getDescription() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, mission.getDescription());
                }
                statement.bindLong(5, mission.getStartTime());
                statement.bindLong(6, mission.getEndTime());
                statement.bindLong(7, mission.getJoinCount());
                statement.bindLong(8, mission.getArtifactCount());
                statement.bindLong(9, mission.getStatus());
                if (mission.getCover() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, mission.getCover());
                }
                if (mission.getBanner() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, mission.getBanner());
                }
                statement.bindDouble(12, mission.getScore());
                if (mission.getRule() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, mission.getRule());
                }
                if (mission.getTagsJson() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, mission.getTagsJson());
                }
                statement.bindLong(15, mission.getCreateTime());
                statement.bindLong(16, mission.isJoined() ? 1L : 0L);
                statement.bindLong(17, mission.getUpdateTime());
                statement.bindLong(18, mission.getViewCount());
                statement.bindLong(19, mission.getLikeCount());
                if (mission.getUserJson() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, mission.getUserJson());
                }
                if (mission.getRewardJson() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, mission.getRewardJson());
                }
                if (mission.getTopicJson() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, mission.getTopicJson());
                }
                if (mission.getShareUrl() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, mission.getShareUrl());
                }
                if (mission.getIcon() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, mission.getIcon());
                }
                if (mission.getExtra() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, mission.getExtra());
                }
                if (mission.getLanguage() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, mission.getLanguage());
                }
            }
        };
        this.deleteAllStatement = new androidx.room.n(db) {
            @Override
            public String a() {
                StringDecryptor.decrypt("");
                return StringDecryptor.decrypt("");
            }
        };
    }

    @Override
    public void insertAll(List<Mission> list) {
        this.database.f();
        this.database.g();
        try {
            this.insertAdapter.a(list);
            this.database.j();
        } finally {
            this.database.h();
        }
    }

    @Override
    public void deleteAll() {
        this.database.f();
        SqliteStatement statement = this.deleteAllStatement.c();
        this.database.g();
        try {
            statement.execute();
            this.database.j();
        } finally {
            this.database.h();
            this.deleteAllStatement.a(statement);
        }
    }

    @Override
    public List<Mission> queryMissions() {
        StringDecryptor.decrypt("");
        androidx.room.m roomQuery = androidx.room.m.a(StringDecryptor.decrypt(""), 0);
        this.database.f();
        Cursor query = DbSchemaUtil.query(this.database, roomQuery, false);
        try {
            int columnIndex = CursorColumns.getColumnIndex(query, StringDecryptor.decrypt(""));
            int columnIndex2 = CursorColumns.getColumnIndex(query, StringDecryptor.decrypt(""));
            int columnIndex3 = CursorColumns.getColumnIndex(query, StringDecryptor.decrypt(""));
            int columnIndex4 = CursorColumns.getColumnIndex(query, StringDecryptor.decrypt(""));
            int columnIndex5 = CursorColumns.getColumnIndex(query, StringDecryptor.decrypt(""));
            int columnIndex6 = CursorColumns.getColumnIndex(query, StringDecryptor.decrypt(""));
            int columnIndex7 = CursorColumns.getColumnIndex(query, StringDecryptor.decrypt(""));
            int columnIndex8 = CursorColumns.getColumnIndex(query, StringDecryptor.decrypt(""));
            int columnIndex9 = CursorColumns.getColumnIndex(query, StringDecryptor.decrypt(""));
            int columnIndex10 = CursorColumns.getColumnIndex(query, StringDecryptor.decrypt(""));
            int columnIndex11 = CursorColumns.getColumnIndex(query, StringDecryptor.decrypt(""));
            int columnIndex12 = CursorColumns.getColumnIndex(query, StringDecryptor.decrypt(""));
            int columnIndex13 = CursorColumns.getColumnIndex(query, StringDecryptor.decrypt(""));
            int columnIndex14 = CursorColumns.getColumnIndex(query, StringDecryptor.decrypt(""));
            int columnIndex15 = CursorColumns.getColumnIndex(query, StringDecryptor.decrypt(""));
            int columnIndex16 = CursorColumns.getColumnIndex(query, StringDecryptor.decrypt(""));
            int columnIndex17 = CursorColumns.getColumnIndex(query, StringDecryptor.decrypt(""));
            int columnIndex18 = CursorColumns.getColumnIndex(query, StringDecryptor.decrypt(""));
            int columnIndex19 = CursorColumns.getColumnIndex(query, StringDecryptor.decrypt(""));
            int columnIndex20 = CursorColumns.getColumnIndex(query, StringDecryptor.decrypt(""));
            int columnIndex21 = CursorColumns.getColumnIndex(query, StringDecryptor.decrypt(""));
            int columnIndex22 = CursorColumns.getColumnIndex(query, StringDecryptor.decrypt(""));
            int columnIndex23 = CursorColumns.getColumnIndex(query, StringDecryptor.decrypt(""));
            int columnIndex24 = CursorColumns.getColumnIndex(query, StringDecryptor.decrypt(""));
            int columnIndex25 = CursorColumns.getColumnIndex(query, StringDecryptor.decrypt(""));
            int columnIndex26 = CursorColumns.getColumnIndex(query, StringDecryptor.decrypt(""));
            List<Mission> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                Mission mission = new Mission();
                mission.setLocalId(query.getLong(columnIndex));
                mission.setId(query.getLong(columnIndex2));
                mission.setTitle(query.getString(columnIndex3));
                mission.setDescription(query.getString(columnIndex4));
                mission.setStartTime(query.getLong(columnIndex5));
                mission.setEndTime(query.getLong(columnIndex6));
                mission.setJoinCount(query.getInt(columnIndex7));
                mission.setArtifactCount(query.getInt(columnIndex8));
                mission.setStatus(query.getInt(columnIndex9));
                mission.setCover(query.getString(columnIndex10));
                mission.setBanner(query.getString(columnIndex11));
                mission.setScore(query.getDouble(columnIndex12));
                mission.setRule(query.getString(columnIndex13));
                mission.setTagsJson(query.getString(columnIndex14));
                mission.setCreateTime(query.getLong(columnIndex15));
                mission.setJoined(query.getInt(columnIndex16) != 0);
                mission.setUpdateTime(query.getLong(columnIndex17));
                mission.setViewCount(query.getLong(columnIndex18));
                mission.setLikeCount(query.getLong(columnIndex19));
                mission.setUserJson(query.getString(columnIndex20));
                mission.setRewardJson(query.getString(columnIndex21));
                mission.setTopicJson(query.getString(columnIndex22));
                mission.setShareUrl(query.getString(columnIndex23));
                mission.setIcon(query.getString(columnIndex24));
                mission.setExtra(query.getString(columnIndex25));
                mission.setLanguage(query.getString(columnIndex26));
                arrayList.add(mission);
            }
            return arrayList;
        } finally {
            query.close();
            roomQuery.a();
        }
    }
}

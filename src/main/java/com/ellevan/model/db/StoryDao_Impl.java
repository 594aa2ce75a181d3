/*
 * Maps Story objects to and from rows of one SQLite table through Room. Each public method checks
 * that the shared RoomDatabase is not inside a suspending transaction, then works through an
 * adapter or a pooled query. insert binds fourteen fields and returns the new row id, insertAll
 * binds only each story's id into the delete statement, and getAll reads every row back into fresh
 * Story objects. Both writes run in a transaction that is rolled back unless it reaches
 * setTransactionSuccessful.
 */
package com.ellevan.model.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.ellevan.bean.Story;

import java.util.ArrayList;
import java.util.List;

import quanodor.StringDecryptor;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class StoryDao_Impl implements StoryDao {
    /**
     * Binds only the story id, so a delete matches rows by id alone and ignores the other thirteen
     * fields.
     */
    private final EntityDeletionOrUpdateAdapter<Story> __deletionAdapterOfStory;
    private final EntityInsertionAdapter<Story> __insertionAdapterOfStory;
    private final RoomDatabase __db;
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public StoryDao_Impl(RoomDatabase database) {
        this.__db = database;
        // Room compiles the text from createQuery once and reuses that prepared statement for each
        // insert made through this adapter.
        this.__insertionAdapterOfStory = new EntityInsertionAdapter<Story>(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return StringDecryptor.decrypt("");
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement stmt, Story value) {
                // SQLite parameters are 1-based, and positions 1 to 14 must follow the placeholder
                // order of the insert text. getAll reads the same fields by column name, so a new
                // field needs a change in both places.
                stmt.bindLong(1, value.getStoryId());
                stmt.bindLong(2, value.getUserId());
                // Nullable strings need bindNull: for a story with no title, position 3 gets SQL
                // NULL and getAll reads it back as null.
                if (value.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTitle());
                }
                if (value.getCover() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCover());
                }
                if (value.getImagePath() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getImagePath());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDescription());
                }
                // SQLite has no boolean type, so true is stored as 1 and false as 0.
                stmt.bindLong(7, value.isPublished() ? 1L : 0L);
                stmt.bindLong(8, value.getCategory());
                stmt.bindLong(9, value.getVersion());
                stmt.bindLong(10, value.getCreateTime());
                if (value.getCoverUrl() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCoverUrl());
                }
                if (value.getShareUrl() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getShareUrl());
                }
                if (value.getPreviewUrl() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getPreviewUrl());
                }
                stmt.bindLong(14, value.getPageCount());
            }
        };
        this.__deletionAdapterOfStory = new EntityDeletionOrUpdateAdapter<Story>(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return StringDecryptor.decrypt("");
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement stmt, Story value) {
                stmt.bindLong(1, value.getStoryId());
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                StringDecryptor.decrypt("");
                return StringDecryptor.decrypt("");
            }
        };
    }

    @Override // com.ellevan.model.db.StoryDao
    public long insert(Story story) {
        // Runs the insert inside a transaction.
        this.__db.assertNotSuspendingTransaction();
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
        // the finally block rolls the insert back.
        this.__db.beginTransaction();
        try {
            // This is the row id SQLite assigned to the new row.
            long insertAndReturnId = this.__insertionAdapterOfStory.insertAndReturnId(story);
            this.__db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.ellevan.model.db.StoryDao
    public void insertAll(List<Story> tmpList) {
        // Runs the deletion inside a transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Runs the delete once per story in list order, binding each story's id. An empty list
            // runs nothing but still opens and commits a transaction. Because every story shares
            // one transaction, a failure on any of them also rolls back the earlier deletes.
            this.__deletionAdapterOfStory.handleMultiple(tmpList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.ellevan.model.db.StoryDao
    public List<Story> getAll() {
        StringDecryptor.decrypt("");
        // The query has no bind arguments, so it takes a zero-slot RoomSQLiteQuery from Room's
        // pool, which must be released in the finally block.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringDecryptor.decrypt(""), 0);
        this.__db.assertNotSuspendingTransaction();
        // With false, the cursor is not first copied into memory, so it stays live until it is
        // closed below.
        Cursor cursor = DBUtil.query(this.__db, query, false);
        try {
            // Columns are found by name rather than by position, so the table's column order does
            // not change which field each value lands in.
            int storyIdIndex = CursorUtil.getColumnIndex(cursor, StringDecryptor.decrypt(""));
            int userIdIndex = CursorUtil.getColumnIndex(cursor, StringDecryptor.decrypt(""));
            int titleIndex = CursorUtil.getColumnIndex(cursor, StringDecryptor.decrypt(""));
            int coverIndex = CursorUtil.getColumnIndex(cursor, StringDecryptor.decrypt(""));
            int imagePathIndex = CursorUtil.getColumnIndex(cursor, StringDecryptor.decrypt(""));
            int descriptionIndex = CursorUtil.getColumnIndex(cursor, StringDecryptor.decrypt(""));
            int publishedIndex = CursorUtil.getColumnIndex(cursor, StringDecryptor.decrypt(""));
            int categoryIndex = CursorUtil.getColumnIndex(cursor, StringDecryptor.decrypt(""));
            int versionIndex = CursorUtil.getColumnIndex(cursor, StringDecryptor.decrypt(""));
            int createTimeIndex = CursorUtil.getColumnIndex(cursor, StringDecryptor.decrypt(""));
            int coverUrlIndex = CursorUtil.getColumnIndex(cursor, StringDecryptor.decrypt(""));
            int shareUrlIndex = CursorUtil.getColumnIndex(cursor, StringDecryptor.decrypt(""));
            int previewUrlIndex = CursorUtil.getColumnIndex(cursor, StringDecryptor.decrypt(""));
            int pageCountIndex = CursorUtil.getColumnIndex(cursor, StringDecryptor.decrypt(""));
            // Sized to the row count; an empty table gives an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Story story = new Story();
                story.setStoryId(cursor.getLong(storyIdIndex));
                story.setUserId(cursor.getLong(userIdIndex));
                story.setTitle(cursor.getString(titleIndex));
                story.setCover(cursor.getString(coverIndex));
                story.setImagePath(cursor.getString(imagePathIndex));
                story.setDescription(cursor.getString(descriptionIndex));
                // Reverses the insert encoding: a stored 0 becomes false, any other value true.
                story.setPublished(cursor.getInt(publishedIndex) != 0);
                story.setCategory(cursor.getInt(categoryIndex));
                story.setVersion(cursor.getInt(versionIndex));
                story.setCreateTime(cursor.getLong(createTimeIndex));
                story.setCoverUrl(cursor.getString(coverUrlIndex));
                story.setShareUrl(cursor.getString(shareUrlIndex));
                story.setPreviewUrl(cursor.getString(previewUrlIndex));
                story.setPageCount(cursor.getInt(pageCountIndex));
                arrayList.add(story);
            }
            return arrayList;
        } finally {
            // This runs even when reading fails, so the cursor is always closed and the query goes
            // back to Room's pool; after release the query must not be used again.
            cursor.close();
            query.release();
        }
    }
}

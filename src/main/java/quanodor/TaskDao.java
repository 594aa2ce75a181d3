/*
 * Persists DownloadRecord rows identified by fileName. save and saveAll upsert by checking
 * existence and then updating or inserting. queryAll and queryPending rebuild records from
 * cursors, incrementCounts adds to stored counts, and queryNames lists one column. Writes hold the
 * TaskDao class lock and run in a transaction that rolls back if an exception escapes. Reads
 * return an empty list on failure.
 */
package quanodor;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cloud.library.storage.DownloadRecord;

public final class TaskDao extends BaseDao {
   public static final TaskDao.Companion Companion = new TaskDao.Companion((byte) 0);

   public TaskDao(SQLiteDatabase database) {
      super(database);
   }

   /**
    * Checks and writes each record inside one transaction. A record saved earlier in the list is
    * therefore found by exists for a later record with the same fileName, which then updates that
    * row instead of inserting a second one. A null or empty list does nothing.
    */
   public final void saveAll(List<DownloadRecord> list) {
      if (list != null && !list.isEmpty()) {
         synchronized (TaskDao.class) {
            try {
               this.database.beginTransaction();
               for (DownloadRecord record : list) {
                  if (this.exists(record)) {
                     this.update(record);
                     continue;
                  }
                  this.database.insert(StringDecryptor.decrypt(""), null, record.toContentValues());
               }
               this.database.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
               super.closeTransaction();
            }
         }
      }
   }

   /**
    * Single-record form of saveAll. A null record does nothing, and an exception rolls the write
    * back.
    */
   public final void save(DownloadRecord record) {
      if (record == null) {
         return;
      }

      synchronized (TaskDao.class) {
         try {
            this.database.beginTransaction();
            if (this.exists(record)) {
               this.update(record);
            } else {
               this.database.insert(StringDecryptor.decrypt(""), null, record.toContentValues());
            }
            this.database.setTransactionSuccessful();
         } catch (Exception e) {
         } finally {
            super.closeTransaction();
         }
      }
   }

   /**
    * Matches rows by fileName alone and rewrites them with every value from toContentValues. It is
    * called only from inside the locked transaction in save and saveAll.
    */
   private final void update(DownloadRecord record) {
      ContentValues values = record.toContentValues();
      this.database.update(StringDecryptor.decrypt(""), values, StringDecryptor.decrypt(""), new String[]{record.fileName});
   }

   public final List<DownloadRecord> queryAll() {
      List<DownloadRecord> list = new ArrayList<>();
      Cursor cursor = null;
      try {
         cursor = this.database.query(StringDecryptor.decrypt(""), null, null, null, null, null, null);
         if (cursor != null && cursor.moveToFirst()) {
            do {
               // Hands the constructor the cursor on its current row. The query passes a null
               // projection, so every column is there to read.
               list.add(new DownloadRecord(cursor));
            } while (cursor.moveToNext());
         }
      } catch (Exception e) {
      } finally {
         closeCursor(cursor);
      }
      return list;
   }

   /**
    * Works like queryAll but filters with a selection bound to a single fixed argument, which also
    * comes from StringDecryptor.
    */
   public final List<DownloadRecord> queryPending() {
      List<DownloadRecord> list = new ArrayList<>();
      Cursor cursor = null;
      try {
         cursor = this.database.query(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), new String[]{StringDecryptor.decrypt("")}, null, null, null);
         if (cursor != null && cursor.moveToFirst()) {
            do {
               list.add(new DownloadRecord(cursor));
            } while (cursor.moveToNext());
         }
      } catch (Exception e) {
      } finally {
         closeCursor(cursor);
      }
      return list;
   }

   /**
    * Returns true when at least one row matches the fileName. A failed query reports false, which
    * sends the caller to the insert path.
    */
   private final boolean exists(DownloadRecord record) {
      boolean found = false;
      Cursor cursor = null;
      try {
         cursor = this.database.query(StringDecryptor.decrypt(""), new String[]{StringDecryptor.decrypt("")}, StringDecryptor.decrypt(""), new String[]{record.fileName}, null, null, null);
         if (cursor != null && cursor.moveToFirst()) {
            found = true;
         }
      } catch (Exception e) {
         return false;
      } finally {
         closeCursor(cursor);
      }
      return found;
   }

   /**
    * Uses the same read-add-write per key as in RecordDao. For example, a stored 4 with an
    * increment of 1 becomes 5. Missing keys are skipped, and a failure on one key is caught
    * without stopping the others. A null Integer value throws outside the inner try and rolls back
    * the whole batch.
    */
   public final void incrementCounts(Map<String, Integer> map) {
      if (map != null && !map.isEmpty()) {
         synchronized (TaskDao.class) {
            try {
               this.database.beginTransaction();
               for (Map.Entry<String, Integer> entry : map.entrySet()) {
                  String key = entry.getKey();
                  int increment = entry.getValue().intValue();
                  Cursor cursor = null;
                  try {
                     cursor = this.database.query(StringDecryptor.decrypt(""), new String[]{StringDecryptor.decrypt("")}, StringDecryptor.decrypt(""), new String[]{key}, null, null, null);
                     if (cursor != null && cursor.moveToFirst()) {
                        int current = cursor.getInt(0);
                        ContentValues values = new ContentValues();
                        values.put(StringDecryptor.decrypt(""), Integer.valueOf(increment + current));
                        this.database.update(StringDecryptor.decrypt(""), values, StringDecryptor.decrypt(""), new String[]{key});
                     }
                  } catch (Exception e) {
                  } finally {
                     closeCursor(cursor);
                  }
               }
               this.database.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
               super.closeTransaction();
            }
         }
      }
   }

   /**
    * Returns the first column of rows matching a selection with no bound arguments, ordered and
    * limited by the last two query arguments. The list is empty on failure and may be partial if
    * the read stops midway.
    */
   public final List<String> queryNames() {
      List<String> list = new ArrayList<>();
      Cursor cursor = null;
      try {
         cursor = this.database.query(StringDecryptor.decrypt(""), new String[]{StringDecryptor.decrypt("")}, StringDecryptor.decrypt(""), null, null, null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
         if (cursor != null && cursor.moveToFirst()) {
            do {
               list.add(cursor.getString(0));
            } while (cursor.moveToNext());
         }
      } catch (Exception e) {
      } finally {
         closeCursor(cursor);
      }
      return list;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(byte marker) {
         this();
      }
   }
}

/*
 * Reads and writes SecureEntry rows through the inherited database handle; several methods match
 * rows by key plus the name encoded with ConfigRecord.Codec. Each write method takes the RecordDao
 * class lock and opens one transaction. The transaction is marked successful only if the loop
 * finishes, and closeTransaction ends it, so an exception escaping the loop rolls back the whole
 * batch. Reads return null, zero or an empty collection when the query fails or finds nothing.
 * Stored blobs are turned back into strings by SecureEntry.Companion.decode.
 */
package quanodor;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cloud.library.storage.ConfigRecord;
import org.cloud.library.storage.SecureEntry;

public final class RecordDao extends BaseDao {
   public static final RecordDao.Companion Companion = new RecordDao.Companion((byte) 0);

   public RecordDao(SQLiteDatabase database) {
      super(database);
   }

   /**
    * Inserts an entry when no value is stored for its name and key, and updates the row only when
    * the decoded stored value differs from entry.value, so equal values cause no write. A failed
    * lookup also yields null and takes the insert path. The lookup runs inside the same
    * transaction, so a duplicate later in the list sees the row inserted earlier. The list must
    * not be null.
    */
   public final void upsertAll(List<SecureEntry> list) {
      if (list.isEmpty()) {
         return;
      }

      // Locks on the class rather than the instance, so writes from separate RecordDao objects are
      // serialized with each other.
      synchronized (RecordDao.class) {
         try {
            this.database.beginTransaction();
            for (SecureEntry entry : list) {
               String stored = this.queryDecoded(entry.name, entry.key);
               if (stored == null) {
                  ContentValues values = entry.toContentValues();
                  this.database.insert(StringDecryptor.decrypt(""), null, values);
                  continue;
               }

               if (!TextUtils.equals(entry.value, stored)) {
                  String table = StringDecryptor.decrypt("");
                  ContentValues values = entry.toContentValues();
                  String where = StringDecryptor.decrypt("");
                  // The argument order, key then encoded name, must match the placeholders in the
                  // selection. queryDecoded and deleteRecords bind their arguments in the same
                  // order.
                  String[] args = new String[]{entry.key, ConfigRecord.Codec.encode(entry.name)};
                  this.database.update(table, values, where, args);
               }
            }
            this.database.setTransactionSuccessful();
         } catch (Exception e) {
         } finally {
            super.closeTransaction();
         }
      }
   }

   /**
    * Adds each map value to the count stored in the row for that key. For example, a stored 3 with
    * an increment of 2 becomes 5, and the sum uses int arithmetic that wraps on overflow. Keys
    * with no row are skipped, not inserted. Each key has its own try, so one failed read or update
    * is skipped while the others still commit. A null Integer value throws before that inner try
    * and rolls back the whole batch.
    */
   public final void incrementCounts(Map<String, Integer> map) {
      if (map == null || map.isEmpty()) {
         return;
      }

      synchronized (RecordDao.class) {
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

   /**
    * Binds only the key as the selection argument, unlike deleteRecords, which also binds the
    * encoded name. The set must not be null.
    */
   public final void deleteKeys(Set<String> keys) {
      if (keys.isEmpty()) {
         return;
      }

      synchronized (RecordDao.class) {
         try {
            this.database.beginTransaction();
            for (String key : keys) {
               this.database.delete(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new String[]{key});
            }
            this.database.setTransactionSuccessful();
         } catch (Exception e) {
         } finally {
            super.closeTransaction();
         }
      }
   }

   /**
    * Deletes the row for each entry's key and encoded name in one transaction. A null or empty
    * list does nothing, and an exception undoes every deletion in the batch.
    */
   public final void deleteRecords(List<SecureEntry> list) {
      if (list != null && !list.isEmpty()) {
         synchronized (RecordDao.class) {
            try {
               this.database.beginTransaction();
               for (SecureEntry entry : list) {
                  String table = StringDecryptor.decrypt("");
                  String where = StringDecryptor.decrypt("");
                  String[] args = new String[]{entry.key, ConfigRecord.Codec.encode(entry.name)};
                  this.database.delete(table, where, args);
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
    * Returns the decoded blob from the first row matching the key. It returns null when no row
    * matches or when the query or the decode throws.
    */
   public final String queryValue(String key) {
      Cursor cursor = null;
      try {
         cursor = this.database.query(StringDecryptor.decrypt(""), new String[]{StringDecryptor.decrypt("")}, StringDecryptor.decrypt(""), new String[]{key}, null, null, null);
         if (cursor == null || !cursor.moveToFirst()) {
            return null;
         }
         return SecureEntry.Companion.decode(cursor.getBlob(0));
      } catch (Exception e) {
         return null;
      } finally {
         closeCursor(cursor);
      }
   }

   /**
    * Gives upsertAll the currently stored value. Null means either that no row exists or that the
    * query failed, and the caller cannot tell these apart.
    */
   private final String queryDecoded(String name, String key) {
      Cursor cursor = null;
      String result = null;
      try {
         String table = StringDecryptor.decrypt("");
         String[] columns = new String[]{StringDecryptor.decrypt("")};
         String where = StringDecryptor.decrypt("");
         String[] args = new String[]{key, ConfigRecord.Codec.encode(name)};
         cursor = this.database.query(table, columns, where, args, null, null, null);
         if (cursor != null && cursor.moveToFirst()) {
            result = SecureEntry.Companion.decode(cursor.getBlob(0));
         }
      } catch (Exception e) {
      } finally {
         closeCursor(cursor);
      }
      return result;
   }

   /**
    * Binds the encoded name and since, as a decimal string, and maps the first column to the
    * decoded second column. A key that appears twice keeps the last row read. A failure partway
    * through returns the rows already added.
    */
   public final Map<String, String> queryMapSince(String name, long since) {
      Map<String, String> map = new HashMap<>();
      Cursor cursor = null;
      try {
         String table = StringDecryptor.decrypt("");
         String[] columns = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
         String where = StringDecryptor.decrypt("");
         String[] args = new String[]{ConfigRecord.Codec.encode(name), String.valueOf(since)};
         cursor = this.database.query(table, columns, where, args, null, null, null);
         if (cursor != null && cursor.moveToFirst()) {
            do {
               String key = cursor.getString(0);
               map.put(key, SecureEntry.Companion.decode(cursor.getBlob(1)));
            } while (cursor.moveToNext());
         }
      } catch (Exception e) {
      } finally {
         closeCursor(cursor);
      }
      return map;
   }

   /**
    * Pairs the first-column string with the raw, undecoded second-column blob. The order and the
    * limit come from the last two query arguments.
    */
   public final List<SecureEntry.SecureEntryParcel> queryAll() {
      List<SecureEntry.SecureEntryParcel> list = new ArrayList<>();
      Cursor cursor = null;
      try {
         cursor = this.database.query(StringDecryptor.decrypt(""), new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")}, StringDecryptor.decrypt(""), null, null, null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
         if (cursor != null && cursor.moveToFirst()) {
            do {
               list.add(new SecureEntry.SecureEntryParcel(cursor.getString(0), cursor.getBlob(1)));
            } while (cursor.moveToNext());
         }
      } catch (Exception e) {
      } finally {
         closeCursor(cursor);
      }
      return list;
   }

   /**
    * Counts by selecting one column of every row and reading the cursor size. No rows, a null
    * cursor and a failure all give 0.
    */
   public final int count() {
      Cursor cursor = null;
      try {
         cursor = this.database.query(StringDecryptor.decrypt(""), new String[]{StringDecryptor.decrypt("")}, null, null, null, null, null, null);
         if (cursor == null || !cursor.moveToFirst()) {
            return 0;
         }
         return cursor.getCount();
      } catch (Exception e) {
         return 0;
      } finally {
         closeCursor(cursor);
      }
   }

   /**
    * Builds the selection with one fragment per key and a separator before every fragment but the
    * first, so three keys give three fragments and two separators. The keys are then bound in the
    * set's iteration order, which keeps the fragment count equal to the argument count. An empty
    * set yields an empty selection and no arguments. The result keeps the first-column values in
    * read order.
    */
   public final Set<String> queryKeysIn(Set<String> keys) {
      StringBuilder selection = new StringBuilder();
      for (String ignored : keys) {
         if (selection.length() > 0) {
            selection.append(StringDecryptor.decrypt(""));
         }
         selection.append(StringDecryptor.decrypt(""));
      }

      Set<String> result = new LinkedHashSet<>();
      Cursor cursor = null;
      try {
         String table = StringDecryptor.decrypt("");
         String[] columns = new String[]{StringDecryptor.decrypt("")};
         String where = selection.toString();
         String[] args = keys.toArray(new String[0]);
         cursor = this.database.query(table, columns, where, args, null, null, null);
         if (cursor != null && cursor.moveToFirst()) {
            do {
               result.add(cursor.getString(0));
            } while (cursor.moveToNext());
         }
      } catch (Exception e) {
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
      return result;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(byte marker) {
         this();
      }
   }
}

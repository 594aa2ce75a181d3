/*
 * Stores Experiment objects as rows. replaceAll clears the table and writes the given list,
 * queryAll rebuilds an Experiment from each row, and updateFlags rewrites one integer column for
 * rows matched by name, group and variant. Booleans are stored as 1 or 0. The keys set is stored
 * as one joined string that queryAll splits again, using the separator from the same decrypt call.
 */
package quanodor;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class SnapshotDao extends BaseDao {
   public SnapshotDao(SQLiteDatabase database) {
      super(database);
   }

   /**
    * The delete and the inserts share one transaction, so a failure leaves the previous rows in
    * place. It returns false on any exception and true otherwise. An empty list just clears the
    * table.
    */
   public final boolean replaceAll(List<Experiment> list) {
      try {
         synchronized (SnapshotDao.class) {
            this.database.beginTransaction();
            this.database.delete(StringDecryptor.decrypt(""), null, null);
            for (Experiment experiment : list) {
               String table = StringDecryptor.decrypt("");
               ContentValues values = new ContentValues();
               values.put(StringDecryptor.decrypt(""), experiment.name);
               values.put(StringDecryptor.decrypt(""), experiment.group);
               values.put(StringDecryptor.decrypt(""), experiment.variant);
               values.put(StringDecryptor.decrypt(""), Long.valueOf(experiment.expireTime));
               values.put(StringDecryptor.decrypt(""), Integer.valueOf(experiment.active ? 1 : 0));
               // Uses an empty prefix and postfix and a limit of -1, so every key is joined and
               // the truncation marker is never appended.
               values.put(StringDecryptor.decrypt(""), CollectionsKt.joinToString(experiment.keys, StringDecryptor.decrypt(""), "", "", -1, "...", null));
               this.database.insert(table, null, values);
            }
            this.database.setTransactionSuccessful();
         }
      } catch (Exception e) {
         return false;
      } finally {
         super.closeTransaction();
      }
      return true;
   }

   /**
    * Looks up the column indexes once, then builds one Experiment per row. The sixth constructor
    * argument is always true, and active is true only when the stored integer is exactly 1. Rows
    * equal under Experiment.equals collapse into one entry of the HashSet. A failure partway
    * through returns the rows already read.
    */
   public final Set<Experiment> queryAll() {
      Set<Experiment> set = new HashSet<>();
      Cursor cursor = null;
      try {
         cursor = this.database.query(StringDecryptor.decrypt(""), null, null, null, null, null, null);
         if (cursor == null) {
            return set;
         }

         if (cursor.moveToFirst()) {
            int nameIndex = cursor.getColumnIndex(StringDecryptor.decrypt(""));
            int groupIndex = cursor.getColumnIndex(StringDecryptor.decrypt(""));
            int variantIndex = cursor.getColumnIndex(StringDecryptor.decrypt(""));
            int expireTimeIndex = cursor.getColumnIndex(StringDecryptor.decrypt(""));
            int keysIndex = cursor.getColumnIndex(StringDecryptor.decrypt(""));
            int activeIndex = cursor.getColumnIndex(StringDecryptor.decrypt(""));

            do {
               String keysText = cursor.getString(keysIndex);
               String name = cursor.getString(nameIndex);
               String group = cursor.getString(groupIndex);
               String variant = cursor.getString(variantIndex);
               // An empty stored string splits into one empty element, so the set then holds the
               // empty string rather than being empty.
               Set<String> keys = CollectionsKt.toSet(StringsKt.split(keysText, new String[]{StringDecryptor.decrypt("")}, false, 0));
               long expireTime = cursor.getLong(expireTimeIndex);
               boolean active = cursor.getInt(activeIndex) == 1;
               set.add(new Experiment(name, group, variant, keys, expireTime, true, active));
            } while (cursor.moveToNext());
         }
      } catch (Exception e) {
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
      return set;
   }

   /**
    * Writes flag as 1 or 0 into every row that matches each experiment's name, group and variant.
    * It returns false and rolls back on any exception. Unlike replaceAll, it takes no class lock
    * and ends the transaction itself instead of calling closeTransaction.
    */
   public final boolean updateFlags(List<Experiment> list, boolean flag) {
      ContentValues values = new ContentValues();
      values.put(StringDecryptor.decrypt(""), Integer.valueOf(flag ? 1 : 0));

      try {
         this.database.beginTransaction();
         for (Experiment experiment : list) {
            this.database.update(StringDecryptor.decrypt(""), values, StringDecryptor.decrypt(""), new String[]{experiment.name, experiment.group, experiment.variant});
         }
         this.database.setTransactionSuccessful();
      } catch (Exception e) {
         return false;
      } finally {
         if (this.database.inTransaction()) {
            this.database.endTransaction();
         }
      }
      return true;
   }
}

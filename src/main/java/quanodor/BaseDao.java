/*
 * Shared base for the DAO classes. It holds the SQLiteDatabase handle that subclasses use for
 * queries and transactions. It also provides two helpers, one that ends an open transaction and
 * one that closes a cursor, and both swallow any exception.
 */
package quanodor;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.io.Closeable;

public abstract class BaseDao {
   public static final BaseDao.Companion Companion = new BaseDao.Companion((byte) 0);
   public final SQLiteDatabase database;

   public BaseDao(SQLiteDatabase database) {
      this.database = database;
   }

   /**
    * Ending a transaction without setTransactionSuccessful rolls it back. The inTransaction check
    * makes this a no-op when no transaction is open.
    */
   public final void closeTransaction() {
      try {
         if (this.database.inTransaction()) {
            this.database.endTransaction();
         }
      } catch (Exception e) {
      }
   }

   public static void closeCursor(Cursor cursor) {
      if (cursor == null) {
         return;
      }

      if (Build.VERSION.SDK_INT >= 16) {
         IoUtils2.closeQuietly((Closeable) cursor);
         return;
      }

      try {
         cursor.close();
      } catch (Exception e) {
      }
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(byte marker) {
         this();
      }
   }
}

/*
 * A Migration whose upgrade step does nothing, so an upgrade through it leaves the database
 * unchanged. Its name is whatever StringDecryptor.decrypt returns.
 */
package quanodor;

import android.database.sqlite.SQLiteDatabase;

public final class NoOpMigrationOne implements Migration {
   public static final NoOpMigrationOne.Companion Companion = new NoOpMigrationOne.Companion((byte) 0);

   @Override
   public final String name() {
      return StringDecryptor.decrypt("");
   }

   @Override
   public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(byte marker) {
         this();
      }
   }
}

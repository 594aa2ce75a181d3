/*
 * Static entry point for local storage: each call opens a readable or writable database from one
 * shared DbHelper and hands it to a fresh DAO for the actual query or write. initTables must run
 * first. Until it does, helper is null and every method falls back to null, an empty collection, 0
 * or false, depending on the method, and writers do nothing. The same fallback applies when the
 * database cannot be opened. Some methods issue updates or deletes directly on a DAO's database,
 * several of them under that DAO's class lock so they serialize with its own writers.
 */
package quanodor;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.cloud.library.storage.CacheRecord;
import org.cloud.library.storage.ConfigRecord;
import org.cloud.library.storage.DownloadRecord;
import org.cloud.library.storage.SecureEntry;
import org.cloud.library.storage.SecureEntry.SecureEntryParcel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.EmptySet;

/**
 * 数据库操作类（顶层方法）
 */
public final class CloudDatabase {

    public static final CloudDatabase INSTANCE = new CloudDatabase();
    /**
     * Migrations in registration order. DbHelper keeps this same list, so this order is the order
     * in which tables are created and upgraded.
     */
    private static final ArrayList<Migration> registeredTables = new ArrayList<>();
    /**
     * Null until initTables runs; each method reads it once into a local.
     */
    private static DbHelper helper;

    private CloudDatabase() {
    }

    /**
     * A second call appends the five migrations again to the same list and replaces helper, so the
     * new helper would run each migration twice.
     */
    public static void initTables() {
        EmptyMigration emptyMigration = new EmptyMigration();
        registeredTables.add(emptyMigration);
        NoOpMigrationTwo noOpMigrationTwo = new NoOpMigrationTwo();
        registeredTables.add(noOpMigrationTwo);
        NoOpMigrationOne noOpMigrationOne = new NoOpMigrationOne();
        registeredTables.add(noOpMigrationOne);
        CacheCleanupV2 cacheCleanupV2 = new CacheCleanupV2();
        registeredTables.add(cacheCleanupV2);
        CacheSchemaV3 cacheSchemaV3 = new CacheSchemaV3();
        registeredTables.add(cacheSchemaV3);
        // The string passed here becomes the database file name given to SQLiteOpenHelper.
        DbHelper dbHelper = new DbHelper(registeredTables, StringDecryptor.decrypt(""));
        helper = dbHelper;
    }

    public static List<DownloadRecord> getCloudFiles() {
        SQLiteDatabase readableDb;
        DbHelper dbHelper = helper;
        // Returns null, not an empty list, when the database is unavailable, so callers must
        // null-check. getApps and getDevices return an empty list instead.
        return (dbHelper == null || (readableDb = dbHelper.getReadableDb()) == null) ? null : new TaskDao(readableDb).queryAll();
    }

    public static List<DownloadRecord> getPendingFiles() {
        SQLiteDatabase readableDb;
        DbHelper dbHelper = helper;
        return (dbHelper == null || (readableDb = dbHelper.getReadableDb()) == null) ? null : new TaskDao(readableDb).queryPending();
    }

    public static List<CacheRecord> getApps() {
        SQLiteDatabase readableDb;
        DbHelper dbHelper = helper;
        if (dbHelper == null || (readableDb = dbHelper.getReadableDb()) == null) {
            return new ArrayList<>();
        }
        return new AppDao(readableDb).queryAll();
    }

    public static List<ConfigRecord> getDevices() {
        SQLiteDatabase readableDb;
        DbHelper dbHelper = helper;
        if (dbHelper == null || (readableDb = dbHelper.getReadableDb()) == null) {
            return new ArrayList<>();
        }
        return new DeviceDao(readableDb).queryAll();
    }

    public static void saveApps(List<CacheRecord> list) {
        SQLiteDatabase writableDb;
        DbHelper dbHelper = helper;
        if (dbHelper != null && (writableDb = dbHelper.getWritableDb()) != null) {
            // Replaces the whole table content with the list; AppDao.replaceAll ignores a null
            // list.
            new AppDao(writableDb).replaceAll(list);
        }
    }

    public static void saveCloudFiles(List<DownloadRecord> list) {
        SQLiteDatabase writableDb;
        DbHelper dbHelper = helper;
        if (dbHelper != null && (writableDb = dbHelper.getWritableDb()) != null) {
            new TaskDao(writableDb).saveAll(list);
        }
    }

    public static void saveCloudFile(DownloadRecord record) {
        SQLiteDatabase writableDb;
        DbHelper dbHelper = helper;
        if (dbHelper != null && (writableDb = dbHelper.getWritableDb()) != null) {
            new TaskDao(writableDb).save(record);
        }
    }

    public static void saveFileCounts(Map<String, Integer> map) {
        SQLiteDatabase writableDb;
        DbHelper dbHelper = helper;
        if (dbHelper != null && (writableDb = dbHelper.getWritableDb()) != null) {
            new TaskDao(writableDb).incrementCounts(map);
        }
    }

    /**
     * Sets one column to 0 on every row, since there is no where clause, first in the TaskDao
     * table and then in the RecordDao table. Each update has its own try, so a failure in the
     * first still lets the second run.
     */
    public static void resetSyncFlags() {
        SQLiteDatabase writableDb;
        DbHelper dbHelper = helper;
        if (dbHelper != null && (writableDb = dbHelper.getWritableDb()) != null) {
            TaskDao taskDao = new TaskDao(writableDb);
            try {
                synchronized (TaskDao.class) {
                    ContentValues values = new ContentValues();
                    values.put(StringDecryptor.decrypt(""), Integer.valueOf(0));
                    taskDao.database.update(StringDecryptor.decrypt(""), values, null, null);
                }
            } catch (Exception unused) {
            }
            RecordDao recordDao = new RecordDao(writableDb);
            try {
                synchronized (RecordDao.class) {
                    ContentValues values = new ContentValues();
                    values.put(StringDecryptor.decrypt(""), Integer.valueOf(0));
                    recordDao.database.update(StringDecryptor.decrypt(""), values, null, null);
                }
            } catch (Exception unused) {
            }
        }
    }

    public static Map<String, String> getTagsSince(String str, long j) {
        SQLiteDatabase readableDb;
        DbHelper dbHelper = helper;
        if (dbHelper == null || (readableDb = dbHelper.getReadableDb()) == null) {
            return new HashMap<>();
        }
        return new RecordDao(readableDb).queryMapSince(str, j);
    }

    public static List<SecureEntryParcel> getTagStats() {
        SQLiteDatabase readableDb;
        DbHelper dbHelper = helper;
        if (dbHelper == null || (readableDb = dbHelper.getReadableDb()) == null) {
            // Returns null when unavailable, unlike getTagsSince, which returns an empty map.
            return null;
        }
        return new RecordDao(readableDb).queryAll();
    }

    public static void saveTags(List<SecureEntry> list) {
        SQLiteDatabase writableDb;
        DbHelper dbHelper = helper;
        if (dbHelper != null && (writableDb = dbHelper.getWritableDb()) != null) {
            // Rows are written first; then StorageUtils3.clearPreferences receives the same list
            // together with the context from DeviceIds.
            new RecordDao(writableDb).upsertAll(list);
            StorageUtils3.INSTANCE.clearPreferences(DeviceIds.getContext(), list);
        }
    }

    public static void removeTags(Set<String> set) {
        SQLiteDatabase writableDb;
        DbHelper dbHelper = helper;
        if (dbHelper != null && (writableDb = dbHelper.getWritableDb()) != null) {
            RecordDao recordDao = new RecordDao(writableDb);
            // queryKeysIn reads from the rows that deleteKeys then removes, so the lookup must
            // come first to hand the matching ids on to DeviceDao.
            Set<String> queryKeysIn = recordDao.queryKeysIn(set);
            recordDao.deleteKeys(set);
            new DeviceDao(writableDb).deleteByIds(queryKeysIn);
        }
    }

    public static List<String> getFileIds() {
        SQLiteDatabase readableDb;
        DbHelper dbHelper = helper;
        if (dbHelper == null || (readableDb = dbHelper.getReadableDb()) == null) {
            return new ArrayList<>();
        }
        return new TaskDao(readableDb).queryNames();
    }

    public static void saveDevices(List<ConfigRecord> list) {
        SQLiteDatabase writableDb;
        DbHelper dbHelper = helper;
        if (dbHelper != null && (writableDb = dbHelper.getWritableDb()) != null) {
            new DeviceDao(writableDb).saveAll(list);
        }
    }

    public static String getSetting(String str) {
        SQLiteDatabase readableDb;
        DbHelper dbHelper = helper;
        if (dbHelper == null || (readableDb = dbHelper.getReadableDb()) == null) {
            return null;
        }
        return new RecordDao(readableDb).queryValue(str);
    }

    public static void deleteApp(String str) {
        SQLiteDatabase writableDb;
        DbHelper dbHelper = helper;
        // Unlike most writers here, the delete has no try, so an SQLite exception reaches the
        // caller. Holding AppDao.class keeps it from interleaving with replaceAll.
        if (dbHelper != null && (writableDb = dbHelper.getWritableDb()) != null) {
            AppDao appDao = new AppDao(writableDb);
            synchronized (AppDao.class) {
                appDao.database.delete(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new String[]{str});
            }
        }
    }

    public static void removeDevices(List<ConfigRecord> list) {
        SQLiteDatabase writableDb;
        DbHelper dbHelper = helper;
        if (dbHelper != null && (writableDb = dbHelper.getWritableDb()) != null) {
            new DeviceDao(writableDb).deleteAll(list);
        }
    }

    public static void markFilesDeleted(ArrayList<DownloadRecord> arrayList) {
        SQLiteDatabase writableDb;
        DbHelper dbHelper = helper;
        // Writes the value 64 into one column of every task row whose name matches a record in the
        // list, all in a single update.
        if (dbHelper != null && (writableDb = dbHelper.getWritableDb()) != null) {
            TaskDao taskDao = new TaskDao(writableDb);
            try {
                synchronized (TaskDao.class) {
                    // 将给定记录的状态字段置为 64
                    ContentValues values = new ContentValues();
                    values.put(StringDecryptor.decrypt(""), Integer.valueOf(64));
                    // 按记录个数拼出 where 子句的占位符
                    StringBuilder whereBuilder = new StringBuilder(StringDecryptor.decrypt(""));
                    int size = arrayList.size();
                    // Adds one placeholder per record, with a separator before all but the first.
                    // For three records this gives placeholder, separator, placeholder, separator,
                    // placeholder: three placeholders for the three names bound below.
                    for (int i = 0; i < size; i++) {
                        if (i > 0) {
                            whereBuilder.append(StringDecryptor.decrypt(""));
                        }
                        whereBuilder.append(StringDecryptor.decrypt(""));
                    }
                    whereBuilder.append(StringDecryptor.decrypt(""));
                    ArrayList<String> names = new ArrayList<>();
                    for (DownloadRecord record : arrayList) {
                        names.add(record.name);
                    }
                    String table = StringDecryptor.decrypt("");
                    // Names are copied in list order, so whereArgs[i] binds to the i-th
                    // placeholder.
                    String[] whereArgs = new String[names.size()];
                    for (int i = 0; i < whereArgs.length; i++) {
                        whereArgs[i] = names.get(i);
                    }
                    taskDao.database.update(table, values, whereBuilder.toString(), whereArgs);
                }
            } catch (Exception unused) {
            }
        }
    }

    public static void saveTagCounts(Map<String, Integer> map) {
        SQLiteDatabase writableDb;
        DbHelper dbHelper = helper;
        if (dbHelper != null && (writableDb = dbHelper.getWritableDb()) != null) {
            new RecordDao(writableDb).incrementCounts(map);
        }
    }

    public static void resetDirtyFlags() {
        SQLiteDatabase writableDb;
        DbHelper dbHelper = helper;
        // Same single-column reset to 0 across every row as resetSyncFlags, but on the DeviceDao
        // table and without a class lock.
        if (dbHelper != null && (writableDb = dbHelper.getWritableDb()) != null) {
            DeviceDao deviceDao = new DeviceDao(writableDb);
            try {
                ContentValues values = new ContentValues();
                values.put(StringDecryptor.decrypt(""), Integer.valueOf(0));
                deviceDao.database.update(StringDecryptor.decrypt(""), values, null, null);
            } catch (Exception unused) {
            }
        }
    }

    public static void deleteTagEntries(List<SecureEntry> list) {
        SQLiteDatabase writableDb;
        DbHelper dbHelper = helper;
        if (dbHelper != null && (writableDb = dbHelper.getWritableDb()) != null) {
            new RecordDao(writableDb).deleteRecords(list);
            StorageUtils3.INSTANCE.clearPreferences(DeviceIds.getContext(), list);
        }
    }

    public static void clearPending() {
        SQLiteDatabase writableDb;
        DbHelper dbHelper = helper;
        if (dbHelper != null && (writableDb = dbHelper.getWritableDb()) != null) {
            DeviceDao deviceDao = new DeviceDao(writableDb);
            // When queryCurrentId returns null, nothing is deleted. Otherwise, rows with that id
            // are removed from the RecordDao table first and then from the DeviceDao table.
            String readCurrentId = deviceDao.queryCurrentId();
            if (readCurrentId != null) {
                new RecordDao(writableDb).database.delete(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new String[]{readCurrentId});
                deviceDao.database.delete(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new String[]{readCurrentId});
            }
        }
    }

    public static int getCount() {
        SQLiteDatabase writableDb;
        DbHelper dbHelper = helper;
        // Uses the writable database even though it only counts. It returns 0 both when the
        // database is unavailable and when there are no rows.
        if (dbHelper == null || (writableDb = dbHelper.getWritableDb()) == null) {
            return 0;
        }
        return new RecordDao(writableDb).count();
    }

    public static boolean saveItems(List<Experiment> list) {
        // An empty list returns false before the database is touched. A null list throws
        // NullPointerException from isEmpty.
        if (list.isEmpty()) {
            return false;
        }
        SQLiteDatabase database = null;
        DbHelper dbHelper = helper;
        if (!(dbHelper == null || (database = dbHelper.getWritableDb()) == null)) {
            return new SnapshotDao(database).replaceAll(list);
        }
        return false;
    }

    public static Set<Experiment> getItems() {
        SQLiteDatabase database = null;
        DbHelper dbHelper = helper;
        if (dbHelper == null || (database = dbHelper.getReadableDb()) == null) {
            // Falls back to the shared immutable empty set from the Kotlin runtime.
            return EmptySet.INSTANCE;
        }
        return new SnapshotDao(database).queryAll();
    }

    public static boolean saveItemsFlagged(List<Experiment> list, boolean z) {
        if (list.isEmpty()) {
            return false;
        }
        SQLiteDatabase database = null;
        DbHelper dbHelper = helper;
        if (!(dbHelper == null || (database = dbHelper.getWritableDb()) == null)) {
            return new SnapshotDao(database).updateFlags(list, z);
        }
        return false;
    }

    public static void deleteCloudFiles(Collection<DownloadRecord> collection) {
        DbHelper dbHelper = helper;
        SQLiteDatabase readableDb = dbHelper != null ? dbHelper.getReadableDb() : null;
        if (readableDb != null) {
            TaskDao taskDao = new TaskDao(readableDb);
            // Deletes one row per record by name, all in one transaction under TaskDao.class, with
            // failures swallowed. An empty collection just opens and closes an empty transaction.
            synchronized (TaskDao.class) {
                try {
                    taskDao.database.beginTransaction();
                    for (DownloadRecord record : collection) {
                        taskDao.database.delete(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new String[]{record.name});
                    }
                    taskDao.database.setTransactionSuccessful();
                } catch (Exception unused) {
                } finally {
                    taskDao.closeTransaction();
                }
                Unit unit = Unit.INSTANCE;
            }
        }
    }
}

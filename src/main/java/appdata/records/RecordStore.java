package appdata.records;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import defPackage.RemoteConfig;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import quanodor.AppTableWriter;
import quanodor.AppUsageSession;
import quanodor.AppUsageSessionTable;
import quanodor.DeviceUtils;
import quanodor.Engine;
import quanodor.EventLogger8;
import quanodor.FontInfoTable;
import quanodor.NativeBridge;
import quanodor.PackageInfoTable;
import quanodor.PackageRecord;
import quanodor.RecordType17Table;
import quanodor.RecordType18Table;
import quanodor.RecordType1Table;
import quanodor.RecordType24Table;
import quanodor.RecordType25Table;
import quanodor.RecordType26Table;
import quanodor.RecordType2Table;
import quanodor.RecordType3Table;
import quanodor.SessionRecord;
import quanodor.StringDecryptor;

public class RecordStore {

    private final RecordDatabaseHelper dbHelper;

    public RecordStore(Context context) {
        this.dbHelper = new RecordDatabaseHelper(context);
    }

    public List<AppRecord> loadAll() {
        ArrayList<AppRecord> records = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = this.dbHelper.getReadableDatabase().query(StringDecryptor.decrypt(""), null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    byte[] blob = cursor.getBlob(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                    int position = cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                    byte[] transformed = NativeBridge.transformRaw(blob);
                    if (transformed != null) {
                        records.add(new AppRecord(transformed, position));
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            EventLogger8.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;
    }

    public boolean saveEntries(List<AppRecord> records, boolean replace) {
        if (DeviceUtils.isLowMemory()) {
            return false;
        }

        SQLiteDatabase db = null;
        try {
            db = this.dbHelper.getWritableDatabase();
            if (replace) {
                db.delete(StringDecryptor.decrypt(""), null, null);
            }

            ContentValues values = new ContentValues();
            int total = records.size();
            // large lists are written in transactions of at most 80 rows
            if (total > 80) {
                int batchSize = 80;
                int taskCount = 0;
                while (taskCount < batchSize) {
                    insertEntries(db, records.subList(taskCount, batchSize), values);
                    int nextBatch = batchSize + 80;
                    if (nextBatch > total) {
                        nextBatch = total;
                    }
                    taskCount = batchSize;
                    batchSize = nextBatch;
                }
            } else {
                insertEntries(db, records, values);
            }

            if (db != null && db.inTransaction()) {
                try {
                    db.endTransaction();
                } catch (Exception ignore) {
                }
            }
            return true;

        } catch (Throwable th) {
            try {
                EventLogger8.logException(th);
            } finally {
                if (db != null && db.inTransaction()) {
                    try {
                        db.endTransaction();
                    } catch (Exception ignore) {
                    }
                }
            }
            return false;
        }
    }

    public boolean applyChanges(ArrayList<AppRecord> inserts, ArrayList<AppRecord> updates, ArrayList<AppRecord> deletes) {
        SQLiteDatabase db = null;
        try {
            db = this.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            if (deletes != null && !deletes.isEmpty()) {
                StringBuilder where = new StringBuilder();
                for (AppRecord record : deletes) {
                    if (where.length() > 0) {
                        where.append(StringDecryptor.decrypt(""));
                    }
                    where.append(StringDecryptor.decrypt(""));
                    where.append(StringDecryptor.decrypt(""));
                    where.append(record.getPosition());
                }
                db.delete(StringDecryptor.decrypt(""), where.toString(), null);
            }
            if (updates != null && !updates.isEmpty()) {
                db.beginTransaction();
                for (AppRecord record : updates) {
                    byte[] data = NativeBridge.transformRaw(record.toBytes());
                    if (data != null) {
                        values.put(StringDecryptor.decrypt(""), data);
                        values.put(StringDecryptor.decrypt(""), Long.valueOf(DeviceUtils.currentTimeSeconds()));
                        db.update(StringDecryptor.decrypt(""), values, StringDecryptor.decrypt("") + record.getPosition(), null);
                        values.clear();
                    }
                }
                db.setTransactionSuccessful();
                db.endTransaction();
            }
            if (inserts != null && !inserts.isEmpty()) {
                int total = inserts.size();
                if (total > 80) {
                    int batchSize = 80;
                    int taskCount = 0;
                    while (taskCount < batchSize) {
                        db.beginTransaction();
                        for (AppRecord record : inserts.subList(taskCount, batchSize)) {
                            byte[] transformed = NativeBridge.transformRaw(record.toBytes());
                            if (transformed != null) {
                                values.put(StringDecryptor.decrypt(""), transformed);
                                values.put(StringDecryptor.decrypt(""), Long.valueOf(DeviceUtils.currentTimeSeconds()));
                                db.insert(StringDecryptor.decrypt(""), null, values);
                                values.clear();
                            }
                        }
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        int nextBatch = batchSize + 80;
                        if (nextBatch > total) {
                            nextBatch = total;
                        }
                        taskCount = batchSize;
                        batchSize = nextBatch;
                    }
                } else {
                    db.beginTransaction();
                    for (AppRecord record : inserts) {
                        byte[] transformed = NativeBridge.transformRaw(record.toBytes());
                        values.put(StringDecryptor.decrypt(""), Long.valueOf(DeviceUtils.currentTimeSeconds()));
                        values.put(StringDecryptor.decrypt(""), transformed);
                        db.insert(StringDecryptor.decrypt(""), null, values);
                        values.clear();
                    }
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
            }
            return true;
        } catch (Exception e) {
            EventLogger8.logException(e);
            return false;
        } finally {
            if (db != null && db.inTransaction()) {
                try {
                    db.endTransaction();
                } catch (Exception ignore) {
                }
            }
        }
    }

    public boolean saveItems(List<AppUsageSession> items) {
        if (DeviceUtils.isLowMemory()) {
            return false;
        }

        SQLiteDatabase db = null;
        try {
            db = this.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            int total = items.size();
            if (total > 80) {
                int batchSize = 80;
                int taskCount = 0;
                while (taskCount < batchSize) {
                    insertItems(db, items.subList(taskCount, batchSize), values);
                    int nextBatch = batchSize + 80;
                    if (nextBatch > total) {
                        nextBatch = total;
                    }
                    taskCount = batchSize;
                    batchSize = nextBatch;
                }
            } else {
                insertItems(db, items, values);
            }
            return true;
        } catch (Exception e) {
            EventLogger8.logException(e);
            return false;
        } finally {
            if (db != null && db.inTransaction()) {
                try {
                    db.endTransaction();
                } catch (Exception ignore) {
                }
            }
        }
    }

    private void insertItems(SQLiteDatabase db, List<AppUsageSession> items, ContentValues values) {
        int maxLen = RemoteConfig.maxItems.getValue();
        Engine eventLoop = Engine.getInstance();
        db.beginTransaction();
        for (AppUsageSession item : items) {
            int timeRangeCount = item.getTimeRanges().length;
            int flagCount = item.getFlags().length;
            // oversized entries are only reported, not stored
            if (timeRangeCount > maxLen || flagCount > maxLen) {
                EventLogger8.logMessage(Engine.getInstance(), StringDecryptor.decrypt("") + timeRangeCount + StringDecryptor.decrypt("") + flagCount);
            } else if (!DeviceUtils.reportInvalidData(eventLoop, item, StringDecryptor.decrypt(""))) {
                byte[] encoded = NativeBridge.encryptBytes(item.toFlatBuffer());
                if (encoded != null) {
                    values.put(StringDecryptor.decrypt(""), encoded);
                    values.put(StringDecryptor.decrypt(""), Integer.valueOf(9));
                    values.put(StringDecryptor.decrypt(""), Long.valueOf(DeviceUtils.currentTimeSeconds()));
                    db.insert(StringDecryptor.decrypt(""), null, values);
                    values.clear();
                }
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    private void insertEntries(SQLiteDatabase db, List<AppRecord> records, ContentValues values) {
        db.beginTransaction();
        for (AppRecord record : records) {
            byte[] data = NativeBridge.transformRaw(record.toBytes());
            values.put(StringDecryptor.decrypt(""), data);
            values.put(StringDecryptor.decrypt(""), Long.valueOf(DeviceUtils.currentTimeSeconds()));
            db.insert(StringDecryptor.decrypt(""), null, values);
            values.clear();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public boolean saveBuffer(FlatBufferBuilder builder, int tableType) {
        if (DeviceUtils.isLowMemory()) {
            return false;
        }

        try {
            byte[] data = NativeBridge.encryptBytes(DeviceUtils.toBytes(builder));
            if (data != null) {
                SQLiteDatabase db = this.dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(StringDecryptor.decrypt(""), data);
                values.put(StringDecryptor.decrypt(""), Integer.valueOf(tableType));
                values.put(StringDecryptor.decrypt(""), Long.valueOf(DeviceUtils.currentTimeSeconds()));
                db.insert(StringDecryptor.decrypt(""), null, values);
                return true;
            }
        } catch (Exception e) {
            EventLogger8.logException(e);
        }
        return false;
    }

    public QueryResult loadTables(int[] filterGroups) {
        SparseArray<ArrayList<Table>> idToTables = new SparseArray<>();
        SparseArray<HashSet<Integer>> expiredTables = new SparseArray<>();
        ArrayList<Integer> idsToDelete = new ArrayList<>();
        StringBuilder whereClause = new StringBuilder();
        for (int filterGroup : filterGroups) {
            if (whereClause.length() > 0) {
                whereClause.append(StringDecryptor.decrypt(""));
            }
            whereClause.append(StringDecryptor.decrypt(""));
            whereClause.append(StringDecryptor.decrypt(""));
            whereClause.append(filterGroup);
        }

        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            cursor = db.query(StringDecryptor.decrypt(""), null, whereClause.toString(), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    long dateTime = cursor.getLong(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                    int typeKey = cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                    int id = cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                    if (DeviceUtils.isCacheExpired(dateTime, typeKey)) {
                        idsToDelete.add(id);
                        continue;
                    }
                    byte[] blob = cursor.getBlob(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                    // a row that cannot be decoded is skipped
                    try {
                        byte[] buffer = NativeBridge.decryptBytes(blob);
                        if (buffer == null) {
                            idsToDelete.add(id);
                        } else {
                            Table table;
                            switch (typeKey) {
                                case 1:
                                    table = RecordType1Table.getRootAs(ByteBuffer.wrap(buffer));
                                    break;
                                case 2:
                                    table = RecordType2Table.getRootAs(ByteBuffer.wrap(buffer));
                                    break;
                                case 3:
                                    table = RecordType3Table.getRootAs(ByteBuffer.wrap(buffer));
                                    break;
                                case 4:
                                    table = PackageRecord.getRootAs(ByteBuffer.wrap(buffer));
                                    break;
                                case 5:
                                    table = AppTableWriter.getRootAs(ByteBuffer.wrap(buffer));
                                    break;
                                case 6:
                                case 7:
                                case 8:
                                    table = PackageInfoTable.getRootAs(ByteBuffer.wrap(buffer));
                                    break;
                                case 9:
                                    table = AppUsageSessionTable.getRootAs(ByteBuffer.wrap(buffer));
                                    break;
                                default:
                                    switch (typeKey) {
                                        case 17:
                                            table = RecordType17Table.getRootAs(ByteBuffer.wrap(buffer));
                                            break;
                                        case 18:
                                            table = RecordType18Table.getRootAs(ByteBuffer.wrap(buffer));
                                            break;
                                        default:
                                            switch (typeKey) {
                                                case 20:
                                                    table = FontInfoTable.fromBuffer(ByteBuffer.wrap(buffer));
                                                    break;
                                                case 21:
                                                    table = SessionRecord.getRootAs(ByteBuffer.wrap(buffer));
                                                    break;
                                                case 24:
                                                    table = RecordType24Table.getRootAs(ByteBuffer.wrap(buffer));
                                                    break;
                                                case 25:
                                                    table = RecordType25Table.getRootAs(ByteBuffer.wrap(buffer));
                                                    break;
                                                case 26:
                                                    table = RecordType26Table.getRootAs(ByteBuffer.wrap(buffer));
                                                    break;
                                                default:
                                                    table = null;
                                                    break;
                                            }
                                    }
                            }
                            if (table != null) {
                                ArrayList<Table> arrayList = idToTables.get(typeKey);
                                if (arrayList == null) {
                                    arrayList = new ArrayList<>();
                                    idToTables.put(typeKey, arrayList);
                                }
                                arrayList.add(table);
                                HashSet<Integer> hashSet = expiredTables.get(typeKey);
                                if (hashSet == null) {
                                    hashSet = new HashSet<>();
                                    expiredTables.put(typeKey, hashSet);
                                }
                                hashSet.add(id);
                            }
                        }
                    } catch (Exception ignore) {
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            EventLogger8.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        QueryResult result = new QueryResult(idToTables, expiredTables);
        if (idsToDelete.size() > 0) {
            result.setPendingIds(idsToDelete);
        }
        return result;
    }

    public void removeIds(ArrayList<Integer> ids) {
        SQLiteDatabase db = null;
        if (ids != null) {
            try {
                int count = ids.size();
                if (count != 0) {
                    db = this.dbHelper.getWritableDatabase();
                    StringBuilder builder = new StringBuilder();
                    if (count > 100) {
                        for (int i = 0; i < count; i++) {
                            if (builder.length() > 0) {
                                builder.append(StringDecryptor.decrypt(""));
                            }
                            builder.append(StringDecryptor.decrypt(""));
                            builder.append(StringDecryptor.decrypt(""));
                            builder.append(ids.get(i).intValue());
                            if (i % 100 == 0) {
                                db.delete(StringDecryptor.decrypt(""), builder.toString(), null);
                                builder.delete(0, builder.length());
                            }
                        }
                        if (builder.length() > 0) {
                            db.delete(StringDecryptor.decrypt(""), builder.toString(), null);
                            builder.delete(0, builder.length());
                        }
                    } else {
                        for (Integer boxedId : ids) {
                            int id = boxedId;
                            if (builder.length() > 0) {
                                builder.append(StringDecryptor.decrypt(""));
                            }
                            builder.append(StringDecryptor.decrypt(""));
                            builder.append(StringDecryptor.decrypt(""));
                            builder.append(id);
                        }
                        db.delete(StringDecryptor.decrypt(""), builder.toString(), null);
                    }
                }
            } catch (Exception e) {
                EventLogger8.logException(e);
            } finally {
                if (db != null && db.inTransaction()) {
                    try {
                        db.endTransaction();
                    } catch (Exception ignore) {
                    }
                }
            }
        }
    }

    public static class QueryResult {
        private SparseArray<ArrayList<Table>> idSets;
        private final SparseArray<HashSet<Integer>> tables;
        private ArrayList<Integer> pendingIds;

        QueryResult(SparseArray<ArrayList<Table>> tablesByType, SparseArray<HashSet<Integer>> idsByType) {
            this.idSets = tablesByType;
            this.tables = idsByType;
        }

        public SparseArray<ArrayList<Table>> getTables() {
            return this.idSets;
        }

        public SparseArray<HashSet<Integer>> getIdSets() {
            return this.tables;
        }

        public String toString() {
            return super.toString();
        }

        public ArrayList<Integer> getPendingIds() {
            return this.pendingIds;
        }

        public void setPendingIds(ArrayList idArray) {
            this.pendingIds = idArray;
        }
    }
}

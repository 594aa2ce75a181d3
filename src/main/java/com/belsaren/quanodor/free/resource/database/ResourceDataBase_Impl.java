/*
 * Concrete Room database. createOpenHelper wires a delegate that creates or drops the schema,
 * checks the table shape after migration and passes create and open events to registered
 * callbacks; the configured factory then builds the helper. getResourceDao creates one
 * ResourceDaoImpl per database, guarded by double-checked locking. createInvalidationTracker
 * registers the tracked table with no shadow tables or views.
 */
package com.belsaren.quanodor.free.resource.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import quanodor.StringDecryptor;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;

public final class ResourceDataBase_Impl extends ResourceDataBase {
    private volatile ResourceDao resourceDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) sets schema version 1. The two strings passed after the delegate are the
        // identity hashes that Room compares with the stored ones to detect a schema change.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Runs four SQL statements when the database file is first created.
                _db.execSQL(StringDecryptor.decrypt(""));
                _db.execSQL(StringDecryptor.decrypt(""));
                _db.execSQL(StringDecryptor.decrypt(""));
                _db.execSQL(StringDecryptor.decrypt(""));
            }

            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL(StringDecryptor.decrypt(""));
            }

            protected void onCreate(SupportSQLiteDatabase _db) {
                if (ResourceDataBase_Impl.this.mCallbacks != null) {
                    int _size = ResourceDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) ResourceDataBase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase must be set before internalInitInvalidationTracker, which works on the
                // open database, and before the callbacks run, so that they see a ready database.
                ResourceDataBase_Impl.this.mDatabase = _db;
                ResourceDataBase_Impl.this.internalInitInvalidationTracker(_db);
                if (ResourceDataBase_Impl.this.mCallbacks != null) {
                    int _size = ResourceDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) ResourceDataBase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drops Room's full-text-search sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Describes the expected table: two non-null columns, the first at primary-key
                // position 1, no foreign keys and one unique index on one column. It compares this
                // with what TableInfo.read finds in the file. Any mismatch throws with both
                // descriptions in the message, which stops the database from opening.
                HashMap<String, Column>  _columnsResource = new HashMap<String, Column> (2);
                _columnsResource.put(StringDecryptor.decrypt(""), new Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 1));
                _columnsResource.put(StringDecryptor.decrypt(""), new Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
                HashSet<ForeignKey> _foreignKeysResource = new HashSet<ForeignKey>(0);
                HashSet<Index> _indicesResource = new HashSet<Index >(1);
                _indicesResource.add(new Index(StringDecryptor.decrypt(""), true, Arrays.asList(StringDecryptor.decrypt(""))));
                TableInfo _infoResource = new TableInfo(StringDecryptor.decrypt(""), _columnsResource, _foreignKeysResource, _indicesResource);
                TableInfo _existingResource = TableInfo.read(_db, StringDecryptor.decrypt(""));
                if (!_infoResource.equals(_existingResource)) {
                    throw new IllegalStateException(StringDecryptor.decrypt("") + _infoResource + StringDecryptor.decrypt("") + _existingResource);
                }
            }

            // No work after migration.
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }
        , StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // Gives the configuration's context and name, and the callback above, to the helper
        // factory; the name is the one passed to Room.databaseBuilder in ResourceDataBase.
        SupportSQLiteOpenHelper.Configuration _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(callback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfigBuilder);
    }

    @Override

    public void clearAllTables() {

        quanodor.RoomTables.clearAll(this);

    }


    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because this database declares no shadow tables and no views.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String >(0);
        HashMap<String, Set<String>>  _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecryptor.decrypt(""));
    }

    /**
     * The first read skips the lock; the volatile field makes a DAO built by another thread
     * visible. The check inside the lock keeps two threads from each creating their own DAO.
     */
    public ResourceDao getResourceDao() {
        if (this.resourceDao != null) {
            return this.resourceDao;
        } else {
            synchronized(this) {
                if(this.resourceDao == null) {
                    this.resourceDao = new ResourceDaoImpl(this);
                }
                return this.resourceDao;
            }
        }
    }
}

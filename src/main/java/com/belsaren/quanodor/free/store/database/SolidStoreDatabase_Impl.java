/*
 * Provides the concrete Room database. createOpenHelper wires up a RoomOpenHelper whose delegate
 * creates, drops and validates the schema and forwards open and create events to registered
 * callbacks. createInvalidationTracker names the tables whose changes are reported to observers.
 * The DAO getters create CacheDaoImpl and EntryDaoImpl lazily, once per database instance, and
 * return the same object on every later call.
 */
package com.belsaren.quanodor.free.store.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.util.DBUtil;
import quanodor.StringDecryptor;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

public final class SolidStoreDatabase_Impl extends SolidStoreDatabase {
  /**
   * volatile lets the unlocked null checks in both DAO getters see an instance that was published
   * inside the lock.
   */
  private volatile EntryDao _pageDao;

  private volatile CacheDao _cacheDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(1) declares schema version 1. RoomOpenHelper compares this with the file's version
    // to decide whether to create, migrate or simply open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set up before any callback runs, so callbacks
        // see a fully initialised database.
        SolidStoreDatabase_Impl.this.mDatabase = _db;
        SolidStoreDatabase_Impl.this.internalInitInvalidationTracker(_db);
        // mCallbacks is null when no callbacks were registered. Otherwise each callback runs in
        // list order.
        if (SolidStoreDatabase_Impl.this.mCallbacks != null) {
          final int _size = SolidStoreDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            SolidStoreDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs two statements, matching the two tables validated below. Room calls this when it
        // falls back to recreating the schema.
        _db.execSQL(StringDecryptor.decrypt(""));
        _db.execSQL(StringDecryptor.decrypt(""));
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the schema found on disk with the expected tables and fails on mismatch.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected first table: eight columns, the same count as the values CacheDaoImpl binds.
        // Each Column gets a name, a type, a not-null flag and a primary-key position. Only the
        // first column has position 1, and four columns accept null.
        final HashMap<String, TableInfo.Column> _columnsCacheentry = new HashMap<String, TableInfo.Column>(8);
        _columnsCacheentry.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 1));
        _columnsCacheentry.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
        _columnsCacheentry.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
        _columnsCacheentry.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsCacheentry.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsCacheentry.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsCacheentry.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsCacheentry.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
        // The foreign-key and index sets are empty, so the table on disk must have none of either,
        // because TableInfo.equals compares them too.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheentry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCacheentry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCacheentry = new TableInfo(StringDecryptor.decrypt(""), _columnsCacheentry, _foreignKeysCacheentry, _indicesCacheentry);
        // TableInfo.read inspects the table as it exists on disk. Any difference in columns,
        // types, nullability, keys or indices throws IllegalStateException with the expected and
        // found descriptions, which aborts the open.
        final TableInfo _existingCacheentry = TableInfo.read(_db, StringDecryptor.decrypt(""));
        if (! _infoCacheentry.equals(_existingCacheentry)) {
          throw new IllegalStateException(StringDecryptor.decrypt("")
                  + _infoCacheentry + StringDecryptor.decrypt("") + _existingCacheentry);
        }
        // Second table: fifteen columns, six of them not null, with a single-column primary key.
        final HashMap<String, TableInfo.Column> _columnsEntryentity = new HashMap<String, TableInfo.Column>(15);
        _columnsEntryentity.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 1));
        _columnsEntryentity.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsEntryentity.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsEntryentity.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
        _columnsEntryentity.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsEntryentity.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsEntryentity.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsEntryentity.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsEntryentity.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsEntryentity.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
        _columnsEntryentity.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsEntryentity.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
        _columnsEntryentity.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsEntryentity.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
        _columnsEntryentity.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEntryentity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEntryentity = new HashSet<TableInfo.Index>(1);
        // One unique index over one column. The table on disk must have an index with the same
        // name, uniqueness and column.
        _indicesEntryentity.add(new TableInfo.Index(StringDecryptor.decrypt(""), true, Arrays.asList(StringDecryptor.decrypt(""))));
        final TableInfo _infoEntryentity = new TableInfo(StringDecryptor.decrypt(""), _columnsEntryentity, _foreignKeysEntryentity, _indicesEntryentity);
        final TableInfo _existingEntryentity = TableInfo.read(_db, StringDecryptor.decrypt(""));
        if (! _infoEntryentity.equals(_existingEntryentity)) {
          throw new IllegalStateException(StringDecryptor.decrypt("")
                  + _infoEntryentity + StringDecryptor.decrypt("") + _existingEntryentity);
        }
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs five statements, in order, when the database file is first created.
        _db.execSQL(StringDecryptor.decrypt(""));
        _db.execSQL(StringDecryptor.decrypt(""));
        _db.execSQL(StringDecryptor.decrypt(""));
        _db.execSQL(StringDecryptor.decrypt(""));
        _db.execSQL(StringDecryptor.decrypt(""));
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks receive onCreate only after createAllTables has built the schema.
        if (SolidStoreDatabase_Impl.this.mCallbacks != null) {
          final int _size = SolidStoreDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            SolidStoreDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    // The file name and the helper factory both come from the configuration that
    // Room.databaseBuilder assembled. This method only builds the helper and does not open the
    // file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfigBuilder);
    return _helper;
  }

  @Override

  public void clearAllTables() {

      quanodor.RoomTables.clearAll(this);

  }


  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so only the two named tables are tracked for change
    // notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
  }

  @Override
  public CacheDao getCacheDao() {
    // The first check skips locking once the DAO exists. The second check, done while holding this
    // database's lock, stops two racing threads from each creating a DAO.
    if (_cacheDao != null) {
      return _cacheDao;
    } else {
      synchronized(this) {
        if(_cacheDao == null) {
          _cacheDao = new CacheDaoImpl(this);
        }
        return _cacheDao;
      }
    }
  }

  @Override
  public EntryDao getPageDao() {
    // Uses the same double-checked lazy creation as getCacheDao, here for the EntryDao.
    if (_pageDao != null) {
      return _pageDao;
    } else {
      synchronized(this) {
        if(_pageDao == null) {
          _pageDao = new EntryDaoImpl(this);
        }
        return _pageDao;
      }
    }
  }
}

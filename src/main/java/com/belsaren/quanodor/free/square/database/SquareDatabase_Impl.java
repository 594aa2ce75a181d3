/*
 * Supplies the concrete SquareDatabase that Room opens. It builds a RoomOpenHelper whose delegate
 * creates, drops and checks two tables, wraps that helper in a SupportSQLiteOpenHelper from the
 * configured factory, and hands out the two DAOs. On open, the delegate records the database,
 * starts the InvalidationTracker made by createInvalidationTracker, and then runs the registered
 * callbacks. Each DAO getter creates its implementation once, passing this database, and returns
 * that same object afterwards.
 */
package com.belsaren.quanodor.free.square.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import quanodor.ArtifactDaoImpl;
import quanodor.ArtifactRepository;
import androidx.room.util.DBUtil;
import quanodor.MissionDao;
import quanodor.MissionDaoImpl;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import quanodor.StringDecryptor;
import androidx.room.util.TableInfo;

public final class SquareDatabase_Impl extends SquareDatabase {
  /**
   * Cached ArtifactRepository that stays null until getSquareDao first runs; it is volatile so the
   * unlocked check in that getter sees either null or a finished object.
   */
  private volatile ArtifactRepository _squareDao;

  /**
   * Filled by getPostDao in the same lazy, once-only way as _squareDao.
   */
  private volatile MissionDao _postDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1; the two strings passed after the delegate are the
    // identity hash and the legacy hash, which RoomOpenHelper compares with the values stored in
    // the database to detect a schema change.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs six statements in the written order on a fresh database; RoomOpenHelper calls this
        // before the delegate's onCreate, so callbacks always see the tables already made.
        _db.execSQL(StringDecryptor.decrypt(""));
        _db.execSQL(StringDecryptor.decrypt(""));
        _db.execSQL(StringDecryptor.decrypt(""));
        _db.execSQL(StringDecryptor.decrypt(""));
        _db.execSQL(StringDecryptor.decrypt(""));
        _db.execSQL(StringDecryptor.decrypt(""));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs two statements; Room uses this when it rebuilds the schema instead of migrating,
        // and createAllTables then recreates it.
        _db.execSQL(StringDecryptor.decrypt(""));
        _db.execSQL(StringDecryptor.decrypt(""));
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks stays null when the builder registered none, hence the guard; callbacks run
        // in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker starts and before the callbacks run, so any query
        // issued from a callback already finds an open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before the migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of the first table as twenty column entries. Each entry gives
        // a name, a declared type, a not-null flag and a primary key position, where 1 marks the
        // key column and 0 marks every other column; nine of the entries are not-null.
        final HashMap<String, TableInfo.Column> _columnsArtifacts = new HashMap<String, TableInfo.Column>(20);
        _columnsArtifacts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 1));
        _columnsArtifacts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
        _columnsArtifacts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsArtifacts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsArtifacts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsArtifacts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsArtifacts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
        _columnsArtifacts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
        _columnsArtifacts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsArtifacts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsArtifacts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsArtifacts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
        _columnsArtifacts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
        _columnsArtifacts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
        _columnsArtifacts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsArtifacts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsArtifacts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsArtifacts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
        _columnsArtifacts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
        _columnsArtifacts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArtifacts = new HashSet<TableInfo.ForeignKey>(0);
        // Exactly one unique index over a single column and no foreign keys are expected, so an
        // extra or missing index on the real table makes the comparison fail.
        final HashSet<TableInfo.Index> _indicesArtifacts = new HashSet<TableInfo.Index>(1);
        _indicesArtifacts.add(new TableInfo.Index(StringDecryptor.decrypt(""), true, Arrays.asList(StringDecryptor.decrypt(""))));
        final TableInfo _infoArtifacts = new TableInfo(StringDecryptor.decrypt(""), _columnsArtifacts, _foreignKeysArtifacts, _indicesArtifacts);
        // TableInfo.read inspects the actual table in _db, so the check compares the declared
        // shape with what the file really contains after migration.
        final TableInfo _existingArtifacts = TableInfo.read(_db, StringDecryptor.decrypt(""));
        // Any difference in columns, types, nullability, keys or indices aborts opening, with both
        // descriptions in the message, instead of letting the DAOs run against a mismatched table.
        if (! _infoArtifacts.equals(_existingArtifacts)) {
          throw new IllegalStateException(StringDecryptor.decrypt("")
                  + _infoArtifacts + StringDecryptor.decrypt("") + _existingArtifacts);
        }
        // The second table is checked the same way: twenty-six column entries, thirteen of them
        // not-null, one primary key column at position 1, one unique single-column index and no
        // foreign keys.
        final HashMap<String, TableInfo.Column> _columnsPosts = new HashMap<String, TableInfo.Column>(26);
        _columnsPosts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 1));
        _columnsPosts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
        _columnsPosts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsPosts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsPosts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
        _columnsPosts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
        _columnsPosts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
        _columnsPosts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
        _columnsPosts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
        _columnsPosts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsPosts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsPosts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
        _columnsPosts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsPosts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsPosts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
        _columnsPosts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
        _columnsPosts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
        _columnsPosts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
        _columnsPosts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
        _columnsPosts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsPosts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsPosts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsPosts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsPosts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsPosts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        _columnsPosts.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPosts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPosts = new HashSet<TableInfo.Index>(1);
        _indicesPosts.add(new TableInfo.Index(StringDecryptor.decrypt(""), true, Arrays.asList(StringDecryptor.decrypt(""))));
        final TableInfo _infoPosts = new TableInfo(StringDecryptor.decrypt(""), _columnsPosts, _foreignKeysPosts, _indicesPosts);
        final TableInfo _existingPosts = TableInfo.read(_db, StringDecryptor.decrypt(""));
        if (! _infoPosts.equals(_existingPosts)) {
          throw new IllegalStateException(StringDecryptor.decrypt("")
                  + _infoPosts + StringDecryptor.decrypt("") + _existingPosts);
        }
      }

      // Nothing runs after migration here, because all checking is done in validateMigration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    // Keeps the database name from Room's configuration and installs _openHelper as the callback,
    // so the factory's helper routes create, upgrade and open events into the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    // The factory comes from the builder's configuration, so the SQLite backend is chosen there
    // and not in this class.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfigBuilder);
  }

  @Override
  public void clearAllTables() {
    // Clearing is handed to RoomTables.clearAll together with this database.
    quanodor.RoomTables.clearAll(this);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, meaning there are no FTS shadow tables and no views, so the tracker
    // watches only the two tables named in the last arguments and notifies observers when writes
    // touch them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
  }

  @Override
  public ArtifactRepository getSquareDao() {
    // This fast path needs no lock once the DAO exists.
    if (_squareDao != null) {
      return _squareDao;
    } else {
      // Locks this database and checks again, so two threads arriving together still create only
      // one ArtifactDaoImpl.
      synchronized(this) {
        if(_squareDao == null) {
          // The implementation receives this database and runs its queries through it.
          _squareDao = new ArtifactDaoImpl(this);
        }
        return _squareDao;
      }
    }
  }

  @Override
  public MissionDao getPostDao() {
    // Same double-checked creation as getSquareDao, giving one MissionDaoImpl per database
    // instance.
    if (_postDao != null) {
      return _postDao;
    } else {
      synchronized(this) {
        if(_postDao == null) {
          // Built under the lock only while _postDao is still null, so each caller receives the
          // same object.
          _postDao = new MissionDaoImpl(this);
        }
        return _postDao;
      }
    }
  }
}

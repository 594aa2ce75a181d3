package com.belsaren.quanodor.free.resource.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import quanodor.DbSchemaUtil;
import quanodor.OpenHelperConfig;
import quanodor.SqliteDatabase;
import quanodor.StringDecryptor;
import quanodor.TableInfo;
import quanodor.TableInfo.Column;
import quanodor.TableInfo.ForeignKey;
import quanodor.TableInfo.Index;

public final class ResourceDataBase_Impl extends ResourceDataBase {
    private volatile ResourceDao resourceDao;

    @Override
    protected OpenHelperConfig b(DatabaseConfiguration configuration) {
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            public void b(SqliteDatabase _db) {
                _db.execSql(StringDecryptor.decrypt(""));
                _db.execSql(StringDecryptor.decrypt(""));
                _db.execSql(StringDecryptor.decrypt(""));
                _db.execSql(StringDecryptor.decrypt(""));
            }

            public void a(SqliteDatabase _db) {
                _db.execSql(StringDecryptor.decrypt(""));
            }

            protected void d(SqliteDatabase _db) {
                if (ResourceDataBase_Impl.this.c != null) {
                    int _size = ResourceDataBase_Impl.this.c.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) ResourceDataBase_Impl.this.c.get(_i)).a(_db);
                    }
                }
            }

            public void c(SqliteDatabase _db) {
                ResourceDataBase_Impl.this.a = _db;
                ResourceDataBase_Impl.this.a(_db);
                if (ResourceDataBase_Impl.this.c != null) {
                    int _size = ResourceDataBase_Impl.this.c.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) ResourceDataBase_Impl.this.c.get(_i)).b(_db);
                    }
                }
            }

            public void f(SqliteDatabase _db) {
                DbSchemaUtil.prepareSchema(_db);
            }

            protected void e(SqliteDatabase _db) {
                HashMap<String, Column>  _columnsResource = new HashMap<String, Column> (2);
                _columnsResource.put(StringDecryptor.decrypt(""), new Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 1));
                _columnsResource.put(StringDecryptor.decrypt(""), new Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0));
                HashSet<ForeignKey> _foreignKeysResource = new HashSet<ForeignKey>(0);
                HashSet<Index> _indicesResource = new HashSet<Index >(1);
                _indicesResource.add(new Index(StringDecryptor.decrypt(""), true, Arrays.asList(StringDecryptor.decrypt(""))));
                TableInfo _infoResource = new TableInfo(StringDecryptor.decrypt(""), _columnsResource, _foreignKeysResource, _indicesResource);
                TableInfo _existingResource = TableInfo.a(_db, StringDecryptor.decrypt(""));
                if (!_infoResource.equals(_existingResource)) {
                    throw new IllegalStateException(StringDecryptor.decrypt("") + _infoResource + StringDecryptor.decrypt("") + _existingResource);
                }
            }

            public void g(SqliteDatabase _db) {
            }
        }
        , StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        OpenHelperConfig.Builder _sqliteConfigBuilder = OpenHelperConfig.Builder.builder(configuration.b).name(configuration.c).callback(callback).build();
        return configuration.a.create(_sqliteConfigBuilder);
    }

    protected InvalidationTracker c() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String >(0);
        HashMap<String, Set<String>>  _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecryptor.decrypt(""));
    }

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

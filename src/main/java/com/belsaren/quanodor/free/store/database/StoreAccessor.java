/*
 * Gives callers one entry point to the local database. Each public method checks its arguments,
 * fetches the database for the given context through SolidStoreDatabase.Companion.getDatabase, and
 * forwards to either the cache DAO or the entry DAO. The class holds no fields besides INSTANCE.
 */
package com.belsaren.quanodor.free.store.database;

import android.content.Context;

import java.util.List;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class StoreAccessor {
    public static final StoreAccessor INSTANCE = new StoreAccessor();

    /**
     * Private, so INSTANCE stays the only object.
     */
    private StoreAccessor() {
    }

    private final CacheDao getRecordDao(Context context) {
        return SolidStoreDatabase.Companion.getDatabase(context).getCacheDao();
    }

    private final EntryDao getEntryDao(Context context) {
        return SolidStoreDatabase.Companion.getDatabase(context).getPageDao();
    }

    public final void saveRecord(Context context, CacheEntry cacheEntry, boolean update) {
        // checkParameterIsNotNull throws when its first argument is null, so a null context or
        // entry fails here before any database access.
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(cacheEntry, StringDecryptor.decrypt(""));
        // true updates an existing record; false inserts a new one.
        if (update) {
            getRecordDao(context).update(cacheEntry);
        } else {
            getRecordDao(context).insert(cacheEntry);
        }
    }

    public final List<CacheEntry> loadRecords(Context context, long key) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        // The key is a primitive long, so only the context needs a null check.
        return getRecordDao(context).loadByKey(key);
    }

    public final void insertEntry(Context context, CacheEntry2 cacheEntry2) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(cacheEntry2, StringDecryptor.decrypt(""));
        getEntryDao(context).insert(cacheEntry2);
    }

    public final CacheEntry2 findEntry(Context context, String key) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(key, StringDecryptor.decrypt(""));
        // Returns whatever the entry DAO's findByKey returns, which in EntryDaoImpl is null when
        // no row matches.
        return getEntryDao(context).findByKey(key);
    }

    public final void deleteEntry(Context context, String key) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(key, StringDecryptor.decrypt(""));
        getEntryDao(context).deleteByKey(key);
    }
}

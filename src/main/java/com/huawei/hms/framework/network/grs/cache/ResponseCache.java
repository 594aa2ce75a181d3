/*
 * Caches parsed service maps in memory, one per request-parameter key, with an expiry time for
 * each, and keeps both in PrefsStore. loadFromStorage rebuilds both maps from the stored response
 * text and expiry. saveResponse, which RequestDispatcher.onResult calls on success, writes to
 * storage and memory together. getConfig reads only from memory, reports freshness through the
 * CacheCallback, and may start a background refresh through the GrsQueryManager. The constructor
 * registers the cache with that manager.
 */
package com.huawei.hms.framework.network.grs.cache;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.ServiceMapParser;
import com.huawei.hms.framework.network.grs.task.GrsQueryManager;
import com.huawei.hms.framework.network.grs.task.ServerResponse;
import com.huawei.hms.framework.network.grs.c.ExpireUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import quanodor.StringDecryptor;

public class ResponseCache {
    private static final String TAG = ResponseCache.class.getSimpleName();
    /**
     * The outer key is the parameter key, the middle key is getConfig's str, and the inner map is
     * looked up by str2.
     */
    private Map<String, Map<String, Map<String, String>>> configCache = new ConcurrentHashMap(16);
    /**
     * Keyed the same way as configCache. The value 0 is used when no valid stored expiry could be
     * read.
     */
    private Map<String, Long> expireTimes = new ConcurrentHashMap(16);
    private GrsQueryManager fetcher;
    private PrefsStore storage;

    public ResponseCache(PrefsStore prefsStore, GrsQueryManager grsQueryManager) {
        this.storage = prefsStore;
        this.fetcher = grsQueryManager;
        grsQueryManager.setConfig(this);
    }

    // Reports 2 when the cached entry has expired, otherwise 1 (refreshing it in the background if due).
    private void checkAndNotify(GrsBaseInfo grsBaseInfo, CacheCallback cacheCallback, Context context, String str) {
        // Every method builds the key with the same (false, true) arguments, so the memory maps,
        // storage keys and expiry entries all line up.
        String grsParasKey = grsBaseInfo.getGrsParasKey(false, true, context);
        Long l = this.expireTimes.get(grsParasKey);
        if (ExpireUtils.isExpired(l)) {
            cacheCallback.setCacheState(2);
        } else if (ExpireUtils.isExpired(l, 300000L)) {
            this.fetcher.queryAsync(grsBaseInfo, context, null, str);
            cacheCallback.setCacheState(1);
        } else {
            cacheCallback.setCacheState(1);
        }
    }

    private void refreshIfExpired(GrsBaseInfo grsBaseInfo, String str, Context context) {
        // Uses the same five-minute check as checkAndNotify, but passes null as the last query
        // argument.
        if (ExpireUtils.isExpired(this.expireTimes.get(str), 300000L)) {
            this.fetcher.queryAsync(grsBaseInfo, context, null, null);
        }
    }

    public String getConfig(GrsBaseInfo grsBaseInfo, String str, String str2, CacheCallback cacheCallback, Context context) {
        Map<String, String> config = getConfig(grsBaseInfo, str, cacheCallback, context);
        // The two-argument lookup returns null when the key has data but lacks str. When nothing
        // is cached at all it returns an empty map, whose get also yields null.
        if (config == null) {
            return null;
        }
        return config.get(str2);
    }

    public Map<String, String> getConfig(GrsBaseInfo grsBaseInfo, String str, CacheCallback cacheCallback, Context context) {
        String grsParasKey = grsBaseInfo.getGrsParasKey(false, true, context);
        Map<String, Map<String, String>> map = this.configCache.get(grsParasKey);
        // When the key has no data, an empty map comes back and the callback's state is never set.
        if (map == null || map.isEmpty()) {
            return new HashMap();
        }
        // Freshness is reported, and a refresh possibly started, only when cached data exists for
        // the key.
        checkAndNotify(grsBaseInfo, cacheCallback, context, str);
        return map.get(str);
    }

    public void loadFromStorage(GrsBaseInfo grsBaseInfo, Context context) {
        String grsParasKey = grsBaseInfo.getGrsParasKey(false, true, context);
        String string = this.storage.getString(grsParasKey, "");
        String string2 = this.storage.getString(grsParasKey + StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // The expiry stays 0 when the stored value is empty, fails the pattern check or cannot be
        // parsed.
        long j = 0;
        if (!TextUtils.isEmpty(string2) && string2.matches(StringDecryptor.decrypt(""))) {
            try {
                j = Long.parseLong(string2);
            } catch (NumberFormatException e) {
                // The pattern check alone does not stop parse failures such as overflow, so those
                // are caught here and leave the expiry at 0.
                Logger.w(TAG, StringDecryptor.decrypt(""), e);
            }
        }
        // The parsed map is stored even when the stored text was the empty default.
        this.configCache.put(grsParasKey, ServiceMapParser.parse(string));
        this.expireTimes.put(grsParasKey, Long.valueOf(j));
        // The refresh check runs after the expiry is put in the map, so it sees the value just
        // loaded.
        refreshIfExpired(grsBaseInfo, grsParasKey, context);
    }

    public void saveResponse(GrsBaseInfo grsBaseInfo, ServerResponse serverResponse, Context context) {
        // A response with retry policy 2 is not stored, and the existing cache for the key stays
        // in place.
        if (serverResponse.getRetryPolicy() == 2) {
            Logger.w(TAG, StringDecryptor.decrypt(""));
            return;
        }
        String grsParasKey = grsBaseInfo.getGrsParasKey(false, true, context);
        // Storage is written first and then the in-memory maps, using the same response text and
        // expiry string.
        this.storage.putString(grsParasKey, serverResponse.getRequestUrl());
        this.storage.putString(grsParasKey + StringDecryptor.decrypt(""), serverResponse.getExpireTime());
        this.configCache.put(grsParasKey, ServiceMapParser.parse(serverResponse.getRequestUrl()));
        this.expireTimes.put(grsParasKey, Long.valueOf(Long.parseLong(serverResponse.getExpireTime())));
    }

    public void clearCache(GrsBaseInfo grsBaseInfo, Context context) {
        String grsParasKey = grsBaseInfo.getGrsParasKey(false, true, context);
        this.storage.putString(grsParasKey + StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        this.expireTimes.remove(grsParasKey + StringDecryptor.decrypt(""));
        // Drops the in-memory map and removes the key's task from the query manager.
        this.configCache.remove(grsParasKey);
        this.fetcher.removeTask(grsParasKey);
    }
}

/*
 * Uploads cached report events, deletes the uploaded cache entries, and refreshes a device
 * identifier and token once more than 12 hours have passed since the time read by bc.a. run()
 * loads two event maps, either whole or under the key joined from b_3 and c, and merges them by
 * key. It splits each key into a prefix and a suffix and passes each list to a ReportUploader
 * tagged with d. It then clears the same cache scope it loaded.
 */
package com.huawei.hms.mlkit.o;

import com.huawei.hms.mlkit.crypto.ReportUploader;

import com.huawei.hms.mlkit.crypto.ReportCacheLoader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import quanodor.StringDecryptor;

/**
 * 缓存数据上传任务类
 */
public final class g implements i {

    /**
     * Suffix part of the cache key; run() may overwrite it with a decrypted constant once the
     * 12-hour window has passed.
     */
    private String c;
    private String b_3;
    private Context a_10 = b.e();

    private String d;

    public g(String channelId, String suffix, String cacheTag) {
        this.b_3 = channelId;
        this.c = suffix;
        this.d = cacheTag;
    }

    @Override
    public final void run() {
        as.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        long loadTime;
        loadTime = bc.a(a_10, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        // True when more than 43,200,000 ms (12 × 60 × 60 × 1000) have elapsed; the same flag
        // later gates the identifier refresh.
        boolean valid = System.currentTimeMillis() - loadTime > 43200000L;
        if (valid) {
            as.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            c = StringDecryptor.decrypt("");
        }

        Map<String, List<aj>> all;
        Map<String, List<aj>> byChannel;
        // With no channel, or with c equal to the constant, both stores are read whole; otherwise
        // only entries under the joined key are read.
        if (StringDecryptor.decrypt("").equals(c) || TextUtils.isEmpty(b_3)) {
            as.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            all = ReportCacheLoader.loadEventMap(a_10, StringDecryptor.decrypt(""));
            byChannel = ReportCacheLoader.loadEventMap(a_10, StringDecryptor.decrypt(""));
        } else {
            String cacheKey = o_2.a(b_3, c);
            all = ReportCacheLoader.loadEventMapFor(a_10, StringDecryptor.decrypt(""), cacheKey);
            byChannel = ReportCacheLoader.loadEventMapFor(a_10, StringDecryptor.decrypt(""), cacheKey);
        }
        Map<String, List<aj>> items;

        if (all.size() == 0 && byChannel.size() == 0) {
            // no valid cache data
            items = new HashMap<>();
        } else if (all.size() == 0) {
            items = byChannel;
        } else if (byChannel.size() == 0) {
            items = all;
        } else {
            // Starts from a copy of byChannel, and each key of all gets byChannel's list appended
            // to its own list; e.g. all {k:[x]} and byChannel {k:[y], m:[z]} give {k:[x, y],
            // m:[z]}.
            Map<String, List<aj>> merged = new HashMap<>(byChannel);
            for (Map.Entry<String, List<aj>> entry : all.entrySet()) {
                String key = entry.getKey();
                List<aj> reportItems = entry.getValue();
                List<aj> list = byChannel.get(key);
                if (list != null) {
                    reportItems.addAll(list);
                }
                merged.put(key, reportItems);
            }
            items = merged;
        }

        // Returning here also skips the cache deletion and the 12-hour refresh below.
        if (items.size() == 0) {
            as.a(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), b_3, c);
            return;
        }

        for (Map.Entry<String, List<aj>> entry : items.entrySet()) {
            String appKey = entry.getKey();
            List<aj> itemList = entry.getValue();
            Pair<String, String> pair;
            if (!StringDecryptor.decrypt("").equals(appKey)) {
                String[] temp = appKey.split(StringDecryptor.decrypt(""));
                String keySuffix;
                String keyPrefix;
                // The last part becomes the suffix, and the prefix is the key minus that suffix
                // and one separator character, so the prefix may itself contain separators; e.g.
                // parts p1, p2, p3 give prefix p1+sep+p2.
                if (temp.length > 2) {
                    keySuffix = temp[temp.length - 1];
                    int i = keySuffix.length();
                    keyPrefix = appKey.substring(0, appKey.length() - i - 1);
                } else {
                    keyPrefix = temp[0];
                    keySuffix = temp[1];
                }

                pair = new Pair<>(keyPrefix, keySuffix);
            } else {
                pair = new Pair<>(appKey, "");
            }
            String appKeyValue = pair.first;
            String suffix = pair.second;
            new ReportUploader(itemList, appKeyValue, suffix, d).flush();
        }

        // Clears both stores whole when c equals the constant; otherwise it removes only the
        // joined key once every list has been flushed.
        if (StringDecryptor.decrypt("").equals(c)) {
            bc.a(a_10, StringDecryptor.decrypt(""), new String[0]);
            bc.a(a_10, StringDecryptor.decrypt(""), new String[0]);
        } else {
            String cacheKey = o_2.a(b_3, c);
            bc.a(a_10, StringDecryptor.decrypt(""), new String[]{cacheKey});
            bc.a(a_10, StringDecryptor.decrypt(""), new String[]{cacheKey});
        }

        // 每12小时刷新设备ID
        if (valid) {
            as.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            az deviceIdentity = az.a();
            s.a();
            String deviceId = s.b(s.a.a);

            if (deviceIdentity.a(deviceId)) {
                deviceIdentity.a_10 = deviceId;
            }

            String tempToken = am.a().b();
            am tokenHolder = am.a();
            // Under am's a_10 lock, the token is stored in b_3, combined with az's current
            // identifier through s, and the result is persisted with bc.a.
            synchronized (tokenHolder.a_10) {
                tokenHolder.b_3 = tempToken;
                String currentId = az.a().b();
                String storedValue = s.a().a(s.a.a).b(currentId, tokenHolder.b_3);
                bc.a(b.e(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), storedValue);
            }
        }
    }
}

/*
 * Stores a batch of report events in the cache. It appends the events already cached under
 * o_2.a(a, c), serializes everything as a JSON array and writes it with bc.a, then deletes the
 * three-part key built from a, c and b_3.
 */
package com.huawei.hms.mlkit.o;

import com.huawei.hms.mlkit.crypto.ReportCacheLoader;

import com.huawei.hms.mlkit.crypto.ab;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import quanodor.StringDecryptor;

/**
 * 缓存数据存储任务类
 */
public final class h implements i {
    private String b_3;
    private String a;
    private String c;

    private List<aj> d;

    public h(List<aj> reportItems, String appKey, String channelId, String suffix) {
        this.a = appKey;
        this.b_3 = channelId;
        this.c = suffix;
        this.d = reportItems;
    }

    @Override
    public final void run() {
        if (d == null || d.size() == 0) {
            as.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return;
        }
        // Skips the write when the cache file exceeds ab.a().b.h × 2 MiB; e.g. h = 5 gives a limit
        // of 10,485,760 bytes.
        if (l.a(b.e(), StringDecryptor.decrypt(""), ab.a().b.h * 2 * 1024 * 1024)) {
            as.c(StringDecryptor.decrypt(""), new StringBuilder(StringDecryptor.decrypt("")).append(b_3).toString());
            return;
        }

        String cacheKey = o_2.a(a, c);
        Map<String, List<aj>> itemsMap = ReportCacheLoader.loadEventMapFor(b.e(), StringDecryptor.decrypt(""), cacheKey);
        List<aj> cachedList = itemsMap.get(cacheKey);
        if (cachedList != null && cachedList.size() != 0) {
            // Appends to the caller's list d, so the caller sees the cached items added.
            d.addAll(cachedList);
        }
        JSONArray jsonArray = new JSONArray();
        for (aj item : d) {
            try {
                // An item that fails to serialize is logged and left out, and the loop goes on.
                jsonArray.put(item.b());
            } catch (JSONException e) {
                as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }
        String content = jsonArray.toString();
        // Compares the length in characters against b.d() MiB; e.g. b.d() = 1 allows 1,048,576
        // characters, and a longer result drops the batch unwritten.
        if (content.length() > b.d() * 1024 * 1024) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            d = null;
            return;
        }
        as.b(StringDecryptor.decrypt(""), new StringBuilder(StringDecryptor.decrypt("")).append(b_3).toString());
        bc.a(b.e(), StringDecryptor.decrypt(""), cacheKey, content);

        cacheKey = o_2.a(a, c, b_3);
        bc.a(b.e(), StringDecryptor.decrypt(""), new String[]{cacheKey});
    }
}

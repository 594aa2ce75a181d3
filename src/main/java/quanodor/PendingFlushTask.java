/*
 * Uploads events cached for an app and group, then clears the matching cache entries. Each loaded
 * map key is split into a URL and a log type, and each group is handed to its own EventUploader.
 * When the last-run time is over twelve hours old, it loads under one fixed group instead. After
 * that upload, it refreshes the app id and writes the current token back.
 */
package quanodor;

import android.content.Context;
import android.util.Pair;

import java.util.List;
import java.util.Map;

public class PendingFlushTask implements Task2 {
    private Context context = AppHelper.getContext();
    private String group;
    private String appId;
    private String region;

    public PendingFlushTask(String appId, String group, String region) {
        this.appId = appId;
        this.group = group;
        this.region = region;
    }

    private void flushGroup(String key, List<ReportItem> json) {
        // The map key must hold both parts that splitPair separates. The first part is used as the
        // upload URL and the second as the log type.
        Pair<String, String> kk = StringHelper.splitPair(key);
        String eventUrl = kk.first;
        String logType = kk.second;
        new EventUploader(json, eventUrl, logType, region).dispatch();
    }

    @Override
    public void run() {
        Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        boolean loadFromCache = Guards.isCacheExpired(context);

        if (loadFromCache) {
            Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // This overwrites the field, so the replaced group also drives the cleanup branch
            // below.
            group = StringDecryptor.decrypt("");
        }
        Map<String, List<ReportItem>> eventMap = EventCacheLoader.loadCachedEventsFor(context, appId, group);
        // When nothing is cached, it returns before any removal or refresh.
        if (eventMap.size() == 0) {
            Logger2.debugFormat(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), appId,
                group);
            return;
        }
        for (Map.Entry<String, List<ReportItem>> entry : eventMap.entrySet()) {
            flushGroup(entry.getKey(), entry.getValue());
        }
        // For the fixed group, two preference files are cleared with no key. Otherwise only
        // entries under the joined appId/group key are removed from the same two files.
        if (StringDecryptor.decrypt("").equals(group)) {
            PrefsUtil.removeKeys(context, StringDecryptor.decrypt(""));
            PrefsUtil.removeKeys(context, StringDecryptor.decrypt(""));
        } else {
            String cachePrefix = StringHelper.joinIfNotEmpty(appId, group);
            PrefsUtil.removeKeys(context, StringDecryptor.decrypt(""), cachePrefix);
            PrefsUtil.removeKeys(context, StringDecryptor.decrypt(""), cachePrefix);
        }
        if (loadFromCache) {
            Logger2.info(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
            AppIdManager.getInstance().refresh();

            // The current token is read and set back unchanged.
            String token = TokenStore.getInstance().getToken();
            TokenStore.getInstance().setToken(token);
        }
    }
}

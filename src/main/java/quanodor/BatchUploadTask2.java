/*
 * Merges the report items it is given with any items already cached under the key built from the
 * config key and sp key. It serialises every item as signed JSON into one array and stores that
 * array in preferences under the same key. It then removes the entries for the key that joins all
 * three values. It writes nothing when the item list is empty or when the cache file is over its
 * size limit.
 */
package quanodor;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class BatchUploadTask2 implements Task2 {
    private String key;
    private String extra;
    private List<ReportItem> items;
    private String tag;

    /**
     * The parameters are not stored in their own order: battleConfigKey goes to key, spKey goes to
     * extra and extraKey goes to tag.
     */
    public BatchUploadTask2(List<ReportItem> items, String battleConfigKey, String extraKey, String spKey) {
        this.key = battleConfigKey;
        this.tag = extraKey;
        this.extra = spKey;
        this.items = items;
    }

    /**
     * The key removed here joins key, extra and tag. This differs from the two-part key that run()
     * writes the merged array under.
     */
    private void persistBatch() {
        String k = StringHelper.joinWithSeparator(key, extra, tag);
        PrefsUtil.removeKeys(AppHelper.getContext(), StringDecryptor.decrypt(""), k);
    }

    @Override
    public void run() {
        if (items == null || items.size() == 0) {
            Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return;
        }
        int limitMb = AppHelper.getBatchCacheLimitMb();

        // The limit is given in megabytes and turned into bytes, so a limit of 5 becomes 5 * 1024
        // * 1024 = 5,242,880.
        if (Guards.isFileOversized(AppHelper.getContext(), StringDecryptor.decrypt(""), limitMb * 1024 * 1024)) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + tag);
            return;
        }

        String logPath = StringHelper.joinIfNotEmpty(key, extra);
        Map<String, List<ReportItem>> eventMap = EventCacheLoader.loadEventsByKey(AppHelper.getContext(), StringDecryptor.decrypt(""), logPath);
        List<ReportItem> cache = eventMap.get(logPath);
        if (cache != null && cache.size() != 0) {
            // This appends to the caller's list, so that list must allow changes. Cached items
            // come after the new ones.
            items.addAll(cache);
        }
        JSONArray array = new JSONArray();
        for (ReportItem item : items) {
            try {
                array.put(item.toSignedJson());
            } catch (JSONException e) {
                Logger2.warn(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            }
        }
        Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + tag);
        // The merged array replaces any value already stored under logPath. The batch-key cleanup
        // runs only after this write.
        PrefsUtil.putString(AppHelper.getContext(), StringDecryptor.decrypt(""), logPath, array.toString());
        persistBatch();
    }
}

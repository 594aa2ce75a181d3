/*
 * Reads cached report items back through PrefsUtil, where each entry holds a JSON array of items
 * under a key. Entries are parsed into a map from key to item list. loadCachedEventsFor reads
 * either one joined key or every allowed key from two stores, then merges the two maps. Parsing is
 * lenient: bad arrays and bad items are logged and skipped rather than thrown.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class EventCacheLoader {

    /**
     * The result is empty when the stored value is missing, blank, unparsable or an empty array.
     */
    public static Map<String, List<ReportItem>> loadEventsByKey(Context context, String prefsName, String key) {
        Map<String, List<ReportItem>> hashMap = new HashMap<>();
        parseEventList(key, PrefsUtil.getString(context, prefsName, key, ""), hashMap);
        return hashMap;
    }

    /**
     * Adds nothing to the map on empty or invalid JSON or an empty array. Otherwise it puts the
     * key with the items that parsed, which is an empty list if every element failed.
     */
    private static void parseEventList(String key, String json, Map<String, List<ReportItem>> map) {
        JSONArray jSONArray;
        List<ReportItem> arrayList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(json)) {
                jSONArray = new JSONArray(json);
            } else {
                return;
            }
        } catch (JSONException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return;
        }
        if (jSONArray.length() == 0) {
            return;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            ReportItem item = new ReportItem();
            try {
                item.parseJson(jSONArray.getJSONObject(i));
                arrayList.add(item);
            } catch (JSONException e) {
                Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }
        map.put(key, arrayList);
    }

    /**
     * Preference values that are not strings are ignored.
     */
    private static Map<String, List<ReportItem>> parseEventMap(Map<String, ?> map) {
        HashMap<String, List<ReportItem>> hashMap = new HashMap<>();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String key = entry.getKey();
            if (entry.getValue() instanceof String) {
                parseEventList(key, (String) entry.getValue(), hashMap);
            }
        }
        return hashMap;
    }

    /**
     * Mutates the given map through its iterator. It removes each entry whose key is not among the
     * variants StringHelper expands from the allowed keys.
     */
    private static void retainKnownKeys(Map<String, ?> map) {
        Iterator<? extends Map.Entry<String, ?>> it = map.entrySet().iterator();
        Set<String> expandVariants = StringHelper.expandVariants(AppHelper.getAllowedKeys());
        while (it.hasNext()) {
            if (!expandVariants.contains(it.next().getKey())) {
                it.remove();
            }
        }
    }

    public static Map<String, List<ReportItem>> loadCachedEvents(Context context, String prefsName) {
        if (context == null) {
            return null;
        }
        // Filtering happens before parsing, so only entries under allowed keys are ever decoded.
        Map<String, ?> all = PrefsUtil.getAll3(context, prefsName);
        retainKnownKeys(all);
        return parseEventMap(all);
    }

    /**
     * When either map is empty, the other is returned as is. Otherwise the result has exactly the
     * first map's keys, and each second-map list is appended in place to the first map's list, so
     * the input lists change. Example: {k: [a]} and {k: [b]} give {k: [a, b]}.
     */
    private static Map<String, List<ReportItem>> mergeEventMaps(Map<String, List<ReportItem>> map, Map<String, List<ReportItem>> map2) {
        if (map.size() == 0 && map2.size() == 0) {
            return new HashMap<>();
        }
        if (map.size() == 0) {
            return map2;
        }
        if (map2.size() == 0) {
            return map;
        }
        Map<String, List<ReportItem>> hashMap = new HashMap<>();
        for (Map.Entry<String, List<ReportItem>> entry : map.entrySet()) {
            String key = entry.getKey();
            List<ReportItem> list = entry.getValue();
            List<ReportItem> list2 = map2.get(key);
            if (list2 != null) {
                list.addAll(list2);
            }
            hashMap.put(key, list);
        }
        return hashMap;
    }

    public static Map<String, List<ReportItem>> loadCachedEventsFor(Context context, String appId, String channel) {
        Map<String, List<ReportItem>> mergeA;
        Map<String, List<ReportItem>> mergeB;
        // For one particular channel, or when there is no app id, all allowed keys are loaded from
        // both stores. Otherwise only the entry under app id joined with channel is read.
        if (StringDecryptor.decrypt("").equals(channel) || TextUtils.isEmpty(appId)) {
            Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            mergeB = loadCachedEvents(context, StringDecryptor.decrypt(""));
            mergeA = loadCachedEvents(context, StringDecryptor.decrypt(""));
        } else {
            String joinIfNotEmpty = StringHelper.joinIfNotEmpty(appId, channel);
            mergeB = loadEventsByKey(context, StringDecryptor.decrypt(""), joinIfNotEmpty);
            mergeA = loadEventsByKey(context, StringDecryptor.decrypt(""), joinIfNotEmpty);
        }
        return mergeEventMaps(mergeB, mergeA);
    }
}

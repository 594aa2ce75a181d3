/*
 * Rebuilds lists of aj events from stored JSON strings, keyed by the storage key each string was
 * read under. loadEventMap reads every entry of a file through bc.b, drops keys not derived from
 * the service names known to ab, and parses each remaining String value. loadEventMapFor reads one
 * key only. Both parse through parseEventsInto, which also replaces each event's c field with a
 * value derived from a device value.
 */
package com.huawei.hms.mlkit.crypto;

import com.huawei.hms.mlkit.o.*;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;
import quanodor.Logger2;

public final class ReportCacheLoader {
    /**
     * Puts a list under key only when json holds a non-empty array: null, empty text, an empty
     * array or malformed JSON leave the key absent from the map rather than mapped to an empty
     * list.
     */
    private static void parseEventsInto(String key, String json, Map<String, List<aj>> map) {
        ArrayList<aj> items = new ArrayList<>();
        JSONArray array;
        try {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            array = new JSONArray(json);
            if (array.length() == 0) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                aj item = new aj();
                // An element that is not an object throws before items.add, so it is logged and
                // left out while the rest of the array still loads.
                try {
                    JSONObject object = array.getJSONObject(i);
                    if (object != null) {
                        item.d = object.optString(StringDecryptor.decrypt(""));
                        item.c = object.optString(StringDecryptor.decrypt(""));
                        String deviceId = az.a().b();
                        s instance = s.a();
                        s.a cryptoType = s.a.a;
                        // c is replaced by the result of the s.a.a handler applied to the value
                        // from az.a().b() and the stored c, so the returned events hold the
                        // derived value in place of the stored text.
                        item.c = instance.a(cryptoType).a(deviceId, item.c);
                        item.b = object.optString(StringDecryptor.decrypt(""));
                        item.a_10 = object.optString(StringDecryptor.decrypt(""));
                        item.e = object.optString(StringDecryptor.decrypt(""));
                        item.f = object.optString(StringDecryptor.decrypt(""));
                    }
                    items.add(item);
                } catch (JSONException e) {
                    Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
            }
            map.put(key, items);
        } catch (JSONException e) {
            Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    // Drops every cached entry whose key does not belong to a known service.
    private static void removeStaleKeys(Map<String, ?> map) {
        Iterator<? extends Map.Entry<String, ?>> it = map.entrySet().iterator();
        ab.a();
        Set<String> serviceNames = ab.getServiceNames();
        HashSet<String> knownKeys = new HashSet<>();
        // Each service name yields three accepted keys, the name plus three fixed suffixes, except
        // one fixed name that yields a single fixed key instead. With no service names the set
        // stays empty and every entry is removed from the map.
        if (serviceNames != null && serviceNames.size() != 0) {
            for (String name : serviceNames) {
                String lastKey;
                if (!StringDecryptor.decrypt("").equals(name)) {
                    String firstKey = name + StringDecryptor.decrypt("");
                    String secondKey = name + StringDecryptor.decrypt("");
                    lastKey = name + StringDecryptor.decrypt("");
                    knownKeys.add(firstKey);
                    knownKeys.add(secondKey);
                } else {
                    lastKey = StringDecryptor.decrypt("");
                }
                knownKeys.add(lastKey);
            }
        } else {
            knownKeys = new HashSet<>();
        }
        // Removal goes through the iterator so entries can be dropped while walking the entry set
        // without a ConcurrentModificationException; the map passed in is changed in place.
        while (it.hasNext()) {
            if (!knownKeys.contains(it.next().getKey())) {
                it.remove();
            }
        }
    }

    public static Map<String, List<aj>> loadEventMap(Context context, String fileName) {
        if (context == null) {
            // A null context returns null, not an empty map, so callers must check for it.
            return null;
        }
        Map<String, ?> all = bc.b(context, fileName);
        removeStaleKeys(all);
        return convertToEventMap(all);
    }

    public static Map<String, List<aj>> loadEventMapFor(Context context, String fileName, String key) {
        // A missing key reads as an empty string, which yields an empty map.
        String string = bc.b(context, fileName, key, "");
        HashMap<String, List<aj>> map = new HashMap<>();
        parseEventsInto(key, string, map);
        return map;
    }

    private static Map<String, List<aj>> convertToEventMap(Map<String, ?> map) {
        HashMap<String, List<aj>> eventMap = new HashMap<>();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Values of any type other than String are skipped.
            if (value instanceof String) {
                parseEventsInto(key, (String) value, eventMap);
            }
        }
        return eventMap;
    }
}

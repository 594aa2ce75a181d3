package com.huawei.hms.mlkit.crypto;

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
import quanodor.AppSettings;
import quanodor.PreferenceStore;
import quanodor.ReportItem;

public final class ReportCacheLoader {
    private static void parseEventsInto(String key, String json, Map<String, List<ReportItem>> map) {
        ArrayList<ReportItem> items = new ArrayList<>();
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
                ReportItem item = new ReportItem();
                try {
                    JSONObject object = array.getJSONObject(i);
                    if (object != null) {
                        item.timestamp = object.optString(StringDecryptor.decrypt(""));
                        item.extras = object.optString(StringDecryptor.decrypt(""));
                        String deviceId = DeviceIdentity.getInstance().getDeviceId();
                        CryptoHelper instance = CryptoHelper.getInstance();
                        CryptoHelper.CryptoType cryptoType = CryptoHelper.CryptoType.PRIMARY;
                        item.extras = instance.select(cryptoType).decrypt(deviceId, item.extras);
                        item.eventId = object.optString(StringDecryptor.decrypt(""));
                        item.type = object.optString(StringDecryptor.decrypt(""));
                        item.value = object.optString(StringDecryptor.decrypt(""));
                        item.source = object.optString(StringDecryptor.decrypt(""));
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
        AppSettings.getInstance();
        Set<String> serviceNames = AppSettings.getServiceNames();
        HashSet<String> knownKeys = new HashSet<>();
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
        while (it.hasNext()) {
            if (!knownKeys.contains(it.next().getKey())) {
                it.remove();
            }
        }
    }

    public static Map<String, List<ReportItem>> loadEventMap(Context context, String fileName) {
        if (context == null) {
            return null;
        }
        Map<String, ?> all = PreferenceStore.getAll2(context, fileName);
        removeStaleKeys(all);
        return convertToEventMap(all);
    }

    public static Map<String, List<ReportItem>> loadEventMapFor(Context context, String fileName, String key) {
        String string = PreferenceStore.getString(context, fileName, key, "");
        HashMap<String, List<ReportItem>> map = new HashMap<>();
        parseEventsInto(key, string, map);
        return map;
    }

    private static Map<String, List<ReportItem>> convertToEventMap(Map<String, ?> map) {
        HashMap<String, List<ReportItem>> eventMap = new HashMap<>();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                parseEventsInto(key, (String) value, eventMap);
            }
        }
        return eventMap;
    }
}

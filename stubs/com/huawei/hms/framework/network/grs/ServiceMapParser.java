// Stand-in for the GRS SDK's answer parser: the services of an answer ({service: {key: url}}) as maps.
package com.huawei.hms.framework.network.grs;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceMapParser {
    public static Map<String, Map<String, String>> parse(String answer) {
        Map<String, Map<String, String>> services = new HashMap<>();
        if (TextUtils.isEmpty(answer)) {
            return services;
        }
        try {
            JSONObject root = new JSONObject(answer);
            for (Iterator<String> names = root.keys(); names.hasNext(); ) {
                String name = names.next();
                JSONObject service = root.optJSONObject(name);
                if (service == null) {
                    continue;
                }
                Map<String, String> items = new HashMap<>();
                for (Iterator<String> keys = service.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    items.put(key, service.optString(key));
                }
                services.put(name, items);
            }
        } catch (JSONException ignored) {
        }
        return services;
    }
}

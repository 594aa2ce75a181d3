// Stand-in for an AppLovin SDK internal (VAST ad copy): reads values of a JSON object with defaults.
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinSdk;

import org.json.JSONObject;

public class by {
    public static String a(JSONObject object, String key, String defaultValue, AppLovinSdk sdk) {
        if (object == null || key == null || !object.has(key)) {
            return defaultValue;
        }
        return object.optString(key, defaultValue);
    }

    public static boolean a(JSONObject object, String key, Boolean defaultValue, AppLovinSdk sdk) {
        boolean fallback = defaultValue != null && defaultValue;
        if (object == null || key == null || !object.has(key)) {
            return fallback;
        }
        return object.optBoolean(key, fallback);
    }
}

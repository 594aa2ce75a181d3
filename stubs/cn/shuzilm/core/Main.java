// Stand-in for the third-party device-ID SDK: keeps config and data in memory and answers with a local, persisted random query id.
package cn.shuzilm.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Main {
    private static final String PREFS = "device_query";
    private static final String KEY_ID = "query_id";
    private static final Map<String, String> config = new HashMap<>();
    private static final Map<String, String> data = new HashMap<>();
    private static volatile Context appContext;

    private Main() {
    }

    public static void init(Context context, String key) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static void setConfig(String key, String value) {
        synchronized (config) {
            config.put(key, value);
        }
    }

    public static int setData(String key, String value) {
        synchronized (data) {
            data.put(key, value);
        }
        return 0;
    }

    public static String getQueryID(Context context, String token, String appName) {
        return queryId(context);
    }

    public static Map<String, String> getQueryID(Context context, String token, String extendInfo, int mode, Listener listener) {
        return answer(context, listener);
    }

    public static Map<String, String> onEvent(Context context, String token, String extendInfo, String event, int mode, Listener listener) {
        return answer(context, listener);
    }

    private static Map<String, String> answer(Context context, Listener listener) {
        String id = queryId(context);
        Map<String, String> result = new HashMap<>();
        if (id != null) {
            result.put(KEY_ID, id);
        }
        if (listener != null) {
            listener.handler(id);
        }
        return result;
    }

    private static synchronized String queryId(Context context) {
        Context ctx = context != null ? context : appContext;
        if (ctx == null) {
            return null;
        }
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}

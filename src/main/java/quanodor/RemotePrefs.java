package quanodor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Values kept in named preference files, one file per record. */
public final class RemotePrefs {
    private RemotePrefs() {
    }

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /** Writes the bundle's strings, ints, longs and booleans into the file. */
    public static void putBundle(Context context, String file, Bundle bundle) {
        SharedPreferences.Editor editor = prefs(context, file).edit();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            }
        }
        editor.apply();
    }

    public static String getString8(Context context, String file, String key, String defaultValue) {
        return prefs(context, file).getString(key, defaultValue);
    }

    public static int getInt5(Context context, String file, String key, int defaultValue) {
        try {
            return prefs(context, file).getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static long getLong6(Context context, String file, String key, long defaultValue) {
        try {
            return prefs(context, file).getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static void putLong(Context context, String file, String key, long value) {
        prefs(context, file).edit().putLong(key, value).apply();
    }

    /** The comma separated list stored under key. */
    public static List<String> getStringList(Context context, String file, String key) {
        String value = prefs(context, file).getString(key, null);
        if (value == null || value.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(value.split(",")));
    }

    public static void clear(Context context, String file) {
        prefs(context, file).edit().clear().apply();
    }

    public static Map<String, Object> getAll4(Context context, String file) {
        @SuppressWarnings("unchecked")
        Map<String, Object> all = (Map<String, Object>) prefs(context, file).getAll();
        return all;
    }
}

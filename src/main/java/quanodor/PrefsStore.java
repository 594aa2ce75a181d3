/*
 * Static helpers over SharedPreferences: overloads without a file name use the app_prefs file, the
 * others the file named. Typed reads catch ClassCastException and return the default, so a key
 * stored under another type reads as missing. Lists are stored as JSON array strings, and a
 * Bundle's simple values can be written in one edit. Every write uses apply(), so it reaches disk
 * in the background.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Values kept in preference files: the three-argument forms use the app's default file, the others a named file
 * (one per record, e.g. one per download task).
 */
public class PrefsStore {
    private static final String DEFAULT_FILE = "app_prefs";

    protected PrefsStore() {
    }

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * Delegates to the file-named overload, so the type-mismatch fallback holds here too.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getBoolean(context, DEFAULT_FILE, key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getString(context, DEFAULT_FILE, key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        putBooleanCompat(context, DEFAULT_FILE, key, value);
    }

    /**
     * Writes directly, while the other default-file helpers delegate; the result is the same.
     */
    public static void putString(Context context, String key, String value) {
        prefs(context, DEFAULT_FILE).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getLong(context, DEFAULT_FILE, key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        putLong(context, DEFAULT_FILE, key, value);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getInt(context, DEFAULT_FILE, key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        putInt(context, DEFAULT_FILE, key, value);
    }

    public static boolean getBoolean(Context context, String file, String key, boolean defaultValue) {
        try {
            // If the key holds, say, an int, getBoolean throws ClassCastException and the default
            // is returned instead.
            return prefs(context, file).getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static String getString(Context context, String file, String key, String defaultValue) {
        try {
            return prefs(context, file).getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static String getString8(Context context, String file, String key, String defaultValue) {
        return getString(context, file, key, defaultValue);
    }

    public static int getInt(Context context, String file, String key, int defaultValue) {
        try {
            return prefs(context, file).getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static int getInt5(Context context, String file, String key, int defaultValue) {
        return getInt(context, file, key, defaultValue);
    }

    public static long getLong(Context context, String file, String key, long defaultValue) {
        try {
            return prefs(context, file).getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static long getLong6(Context context, String file, String key, long defaultValue) {
        return getLong(context, file, key, defaultValue);
    }

    public static void putInt(Context context, String file, String key, int value) {
        prefs(context, file).edit().putInt(key, value).apply();
    }

    public static void putIntCompat(Context context, String file, String key, int value) {
        putInt(context, file, key, value);
    }

    public static void putLong(Context context, String file, String key, long value) {
        prefs(context, file).edit().putLong(key, value).apply();
    }

    public static void putLongCompat(Context context, String file, String key, long value) {
        putLong(context, file, key, value);
    }

    public static void putBooleanCompat(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).apply();
    }

    public static Set<String> getStringSet(Context context, String file, String key) {
        try {
            Set<String> set = prefs(context, file).getStringSet(key, null);
            // The stored set is copied so a caller can change the result without touching the set
            // SharedPreferences holds.
            return set == null ? null : new HashSet<>(set);
        } catch (ClassCastException e) {
            // null comes back both for a missing key and for a key of another type.
            return null;
        }
    }

    public static void putStringSet(Context context, String file, String key, Set<String> set) {
        prefs(context, file).edit().putStringSet(key, set).apply();
    }

    public static void remove(Context context, String file, String key) {
        prefs(context, file).edit().remove(key).apply();
    }

    /**
     * Reads a string and parses it as a JSON array; a missing key, a value of another type or text
     * that is not a JSON array each give null. optString turns non-string elements into text, so
     * [1,true] reads as "1" and "true".
     */
    public static List<String> getStringList(Context context, String file, String key) {
        String value = getString(context, file, key, null);
        if (value == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(value);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } catch (JSONException e) {
            return null;
        }
        return list;
    }

    public static void putStringListCompat(Context context, String file, String key, List<String> list) {
        // A null list stores a null string, which SharedPreferences treats as removing the key, so
        // getStringList then returns null.
        prefs(context, file).edit().putString(key, list == null ? null : new JSONArray(list).toString()).apply();
    }

    /** Writes the bundle's strings, ints, longs and booleans into the file. */
    public static void putBundle(Context context, String file, Bundle bundle) {
        SharedPreferences.Editor editor = prefs(context, file).edit();
        // Values of other types, such as floats, doubles, arrays or nested bundles, are skipped
        // without notice.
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
        // One apply for all keys, so the bundle's values are committed together.
        editor.apply();
    }

    public static void clear(Context context, String file) {
        // Empties only the named file; other files keep their keys.
        prefs(context, file).edit().clear().apply();
    }

    public static Map<String, Object> getAll4(Context context, String file) {
        // The cast is unchecked, so values keep whatever types were stored; getAll's map is not to
        // be modified, so a caller needing changes must copy it.
        @SuppressWarnings("unchecked")
        Map<String, Object> all = (Map<String, Object>) prefs(context, file).getAll();
        return all;
    }
}

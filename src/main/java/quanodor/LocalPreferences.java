/*
 * Static helpers that read and write SharedPreferences files by name, each opened in private mode
 * through the application context on every call. Single-value writes and clear go through apply,
 * which returns before the change reaches disk. putAll and putBundle batch many keys in one editor
 * and commit synchronously. No state is held between calls.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class LocalPreferences {

    private static final SharedPreferences getPrefs(Context context, String filename) {
        // Falls back to the given context when it has no application context.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = context;
        }
        return applicationContext.getSharedPreferences(filename, Context.MODE_PRIVATE);
    }

    public static Map<String, ?> getAll(Context ctx, String filename) {
        final SharedPreferences sp = getPrefs(ctx, filename);
        return sp.getAll();
    }

    public static String getString(Context ctx, String filename, String key,
                                   String defValue) {
        final SharedPreferences sp = getPrefs(ctx, filename);
        return sp.getString(key, defValue);
    }

    public static Set<String> getStringSet(Context ctx, String filename, String key) {
        final SharedPreferences sp = getPrefs(ctx, filename);
        // Passes null as the default, so a missing key returns null rather than an empty set.
        return sp.getStringSet(key, null);
    }

    public static int getInt(Context ctx, String filename, String key,
                             int defValue) {
        final SharedPreferences sp = getPrefs(ctx, filename);
        return sp.getInt(key, defValue);
    }

    public static long getLong(Context ctx, String filename, String key,
                               long defValue) {
        final SharedPreferences sp = getPrefs(ctx, filename);
        return sp.getLong(key, defValue);
    }

    public static float getFloat(Context ctx, String filename, String key,
                                 float defValue) {
        final SharedPreferences sp = getPrefs(ctx, filename);
        return sp.getFloat(key, defValue);
    }

    public static boolean getBoolean(Context ctx, String filename, String key,
                                     boolean defValue) {
        final SharedPreferences sp = getPrefs(ctx, filename);
        return sp.getBoolean(key, defValue);
    }

    /*-------------------------------------------------------------*/

    public static void putString(Context ctx, String filename, String key,
                                 String value) {
        final SharedPreferences sp = getPrefs(ctx, filename);
        final SharedPreferences.Editor editor = sp.edit();
        // apply queues the disk write; reads made right afterwards through the same file already
        // see the new value.
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Stored under the int type; a later getLong or getString on the same key reads a different
     * type from what is stored.
     */
    public static void putInt(Context ctx, String filename, String key, int value) {
        final SharedPreferences sp = getPrefs(ctx, filename);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putLong(Context ctx, String filename, String key, long value) {
        final SharedPreferences sp = getPrefs(ctx, filename);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putFloat(Context ctx, String filename, String key,
                                float value) {
        final SharedPreferences sp = getPrefs(ctx, filename);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static void putBoolean(Context ctx, String filename, String key,
                                  boolean value) {
        final SharedPreferences sp = getPrefs(ctx, filename);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putStringSet(Context ctx, String filename, String key, Set<String> value) {
        final SharedPreferences sp = getPrefs(ctx, filename);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    public static void remove(Context ctx, String filename, String key) {
        final SharedPreferences sp = getPrefs(ctx, filename);
        final SharedPreferences.Editor editor = sp.edit();
        // Removing a key that is absent leaves the file unchanged.
        editor.remove(key);
        editor.apply();
    }

    public static void putAll(Context ctx, String filename, Map map) {
        final SharedPreferences sp = getPrefs(ctx, filename);
        final SharedPreferences.Editor editor = sp.edit();
        // Every key and value is cast to String, so a map holding any other type throws
        // ClassCastException before commit, and nothing from this call is written.
        Iterator iter = map.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            String str = (String) map.get(key);
            editor.putString(key, str);
        }
        // commit blocks until written, unlike the single-value setters, so the whole batch is on
        // disk when this returns.
        editor.commit();
    }

    public static void putBundle(Context ctx, String filename, Bundle b) {
        final SharedPreferences sp = getPrefs(ctx, filename);
        final SharedPreferences.Editor editor = sp.edit();

        // only types SharedPreferences can hold are copied
        for (String key : b.keySet()) {
            // Values of other types, such as doubles, arrays or nested bundles, are skipped
            // silently; a Bundle with an int, a double and a string stores only the int and the
            // string.
            Object data = b.get(key);
            if (data instanceof Integer) {
                editor.putInt(key, (Integer) data);
            } else if (data instanceof String) {
                editor.putString(key, (String) data);
            } else if (data instanceof Long) {
                editor.putLong(key, (Long) data);
            } else if (data instanceof Float) {
                editor.putFloat(key, (Float) data);
            } else if (data instanceof Boolean) {
                editor.putBoolean(key, (Boolean) data);
            }
        }

        // All copied keys are written in one synchronous commit.
        editor.commit();
    }

    public static void clear(Context ctx, String filename) {
        final SharedPreferences sp = getPrefs(ctx, filename);
        final SharedPreferences.Editor editor = sp.edit();
        // Empties the whole named file, not just keys this class wrote.
        editor.clear();
        editor.apply();
    }

    public static boolean contains(Context ctx, String filename, String key) {
        final SharedPreferences sp = getPrefs(ctx, filename);
        // True even when the stored value is null-like for the caller's type; it checks only key
        // presence.
        return sp.contains(key);
    }

}

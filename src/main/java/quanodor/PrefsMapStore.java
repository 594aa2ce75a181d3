/*
 * Copies every non-null entry of a named preferences file into a new map, turning each value into
 * text with String.valueOf.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** Reads a whole preferences file as a map of strings. */
public final class PrefsMapStore {
    private PrefsMapStore() {
    }

    public static Map<String, String> getMap(Context context, String name) {
        Map<String, String> map = new HashMap<>();
        // A null context gives an empty map instead of an exception.
        if (context == null) {
            return map;
        }
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getValue() != null) {
                // A string set becomes its toString text, e.g. [a, b], and then cannot be told
                // apart from a stored string.
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return map;
    }
}

/*
 * Keeps untyped named values in a HashMap and reads them back with lenient typed getters that
 * never throw on a missing or mistyped key.
 */
package quanodor;

import java.util.HashMap;
import java.util.Map;

/** Settings handed to a background module: named values of any type. */
public class AnalyticsParams {
    private final Map<String, Object> values = new HashMap<>();

    public AnalyticsParams put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public Object getObject(String key) {
        return values.get(key);
    }

    public String getString(String key) {
        Object v = values.get(key);
        // Any stored object becomes text; for example, Integer 5 gives "5", and a missing key
        // gives null.
        return v == null ? null : String.valueOf(v);
    }

    public long getLong(String key) {
        Object v = values.get(key);
        // Only Number values convert; a missing key or a String such as "5" gives 0.
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    public int getInt(String key) {
        Object v = values.get(key);
        // intValue keeps only the low 32 bits, so a stored long 4294967297 reads as 1.
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }
}

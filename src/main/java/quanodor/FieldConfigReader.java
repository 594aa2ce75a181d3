/*
 * Reads settings by reflection. The constructor makes an instance of the given class and copies
 * every declared field whose name contains the prefix into a map from field name to field value.
 * The getters turn a short key into prefix + key, take that field's value, and use it as the key
 * for a CacheUtils read.
 */
package quanodor;

import android.text.TextUtils;

import defPackage.CacheUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FieldConfigReader {
    private final Map<String, String> values = new HashMap<>();
    private final String prefix;

    public FieldConfigReader(Class<?> clazz, String key) {
        this.prefix = key;
        // If reflection fails, the map stays empty, so getString then returns null and getInt
        // returns its default.
        try {
            loadFields(clazz);
        } catch (IllegalAccessException | InstantiationException ignored) {
        }
    }

    private void loadFields(Class<?> clazz) throws IllegalAccessException, InstantiationException {
        if (clazz == null) return;
        values.clear();
        // Needs a no-argument constructor; the stored values are read from this fresh instance.
        Object obj = clazz.newInstance();
        for (Field field : clazz.getDeclaredFields()) {
            String name = field.getName();
            if (TextUtils.isEmpty(name)) continue;
            if (!name.contains(prefix)) continue;
            String value = (String) field.get(obj);
            values.put(name, value);
        }
    }

    protected String getString(String key) {
        String fullKey = lookupValue(key);
        if (TextUtils.isEmpty(fullKey)) return null;
        return CacheUtils.getString(fullKey, "");
    }

    protected int getInt(String key, int defaultValue) {
        String value = lookupValue(key);
        if (TextUtils.isEmpty(value)) return defaultValue;
        return CacheUtils.getInt(value, defaultValue);
    }

    private String lookupValue(String key) {
        if (TextUtils.isEmpty(key)) return null;
        // For key "x" this finds the field named prefix + "x"; an unknown key gives null.
        return values.get(prefix + key);
    }
}

/*
 * Turns the app's current Configuration into a name=value text block, one line per public instance
 * field, and attaches it to a crash report under configKey. dumpConfiguration reads the fields
 * reflectively. Int fields go through readFieldValue, which prints a constant's name instead of
 * its number using groups of Configuration's static constants from buildConstantMaps, or uses
 * describeFlags for bit-flag fields. The constant groups are rebuilt on every crash rather than
 * cached.
 */
package quanodor;

import android.content.Context;
import android.content.res.Configuration;
import android.util.SparseArray;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class ConfigurationCollector extends CrashCollector {
    private Context context;
    public static final String configKey = StringDecryptor.decrypt("");

    public ConfigurationCollector(Context context) {
        this.context = context;
    }

    /**
     * Two field names always print as raw numbers and two others as flag combinations from named
     * groups. Any other field is looked up in the group named after it and falls back to the raw
     * number when there is no such group or the value has no name. For example, a field foo
     * holding 3 is looked up in group FOO_ and prints that group's name for 3 if one exists, else
     * 3.
     */
    private static Object readFieldValue(Map<String, SparseArray<String>> maps, Configuration config, Field field) throws IllegalAccessException {
        String name = field.getName();
        if (name.equals(StringDecryptor.decrypt("")) || name.equals(StringDecryptor.decrypt(""))) {
            return Integer.valueOf(field.getInt(config));
        }
        if (name.equals(StringDecryptor.decrypt(""))) {
            return describeFlags(maps.get(StringDecryptor.decrypt("")), field.getInt(config));
        }
        if (name.equals(StringDecryptor.decrypt(""))) {
            return describeFlags(maps.get(StringDecryptor.decrypt("")), field.getInt(config));
        }
        // Constant names grouped under the upper-case field name plus "_"
        SparseArray<String> map = maps.get(name.toUpperCase() + "_");
        if (map == null) {
            return Integer.valueOf(field.getInt(config));
        }
        String mapValue = map.get(field.getInt(config));
        return mapValue != null ? mapValue : Integer.valueOf(field.getInt(config));
    }

    /**
     * Joins with '+' the entries whose name ends with a given suffix and whose key shares at least
     * one bit with bits. Keys are visited in ascending order because SparseArray keeps them
     * sorted. The name appended is the one stored under key & bits. The result is an empty string
     * when nothing matches.
     */
    private static String describeFlags(SparseArray<String> map, int bits) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < map.size(); i++) {
            int key = map.keyAt(i);
            if (map.get(key).endsWith(StringDecryptor.decrypt("")) && (key & bits) > 0) {
                if (builder.length() > 0) {
                    builder.append('+');
                }
                builder.append(map.get(key & bits));
            }
        }
        return builder.toString();
    }

    private static Map<String, SparseArray<String>> buildConstantMaps() {
        Map<String, SparseArray<String>> map = new HashMap<>();
        SparseArray<String> firstGroup = new SparseArray<>();
        SparseArray<String> secondGroup = new SparseArray<>();
        SparseArray<String> thirdGroup = new SparseArray<>();
        SparseArray<String> fourthGroup = new SparseArray<>();
        SparseArray<String> fifthGroup = new SparseArray<>();
        SparseArray<String> sixthGroup = new SparseArray<>();
        SparseArray<String> seventhGroup = new SparseArray<>();
        SparseArray<String> eighthGroup = new SparseArray<>();
        SparseArray<String> ninthGroup = new SparseArray<>();
        // Index the static constants of Configuration by value, grouped by name prefix
        for (Field field : Configuration.class.getFields()) {
            // Only static final fields are read, and getInt(null) works for statics without an
            // instance. Non-int constants throw IllegalArgumentException, which is swallowed, so
            // they are simply skipped.
            if (Modifier.isStatic(field.getModifiers()) && Modifier.isFinal(field.getModifiers())) {
                String fieldName = field.getName();
                try {
                    // The first matching prefix wins, so a name that matches several prefixes
                    // lands only in the earliest group. Within a group, a later constant with the
                    // same value replaces the earlier name.
                    if (fieldName.startsWith(StringDecryptor.decrypt(""))) {
                        firstGroup.put(field.getInt(null), fieldName);
                    } else if (fieldName.startsWith(StringDecryptor.decrypt(""))) {
                        secondGroup.put(field.getInt(null), fieldName);
                    } else if (fieldName.startsWith(StringDecryptor.decrypt(""))) {
                        thirdGroup.put(field.getInt(null), fieldName);
                    } else if (fieldName.startsWith(StringDecryptor.decrypt(""))) {
                        fourthGroup.put(field.getInt(null), fieldName);
                    } else if (fieldName.startsWith(StringDecryptor.decrypt(""))) {
                        fifthGroup.put(field.getInt(null), fieldName);
                    } else if (fieldName.startsWith(StringDecryptor.decrypt(""))) {
                        sixthGroup.put(field.getInt(null), fieldName);
                    } else if (fieldName.startsWith(StringDecryptor.decrypt(""))) {
                        seventhGroup.put(field.getInt(null), fieldName);
                    } else if (fieldName.startsWith(StringDecryptor.decrypt(""))) {
                        eighthGroup.put(field.getInt(null), fieldName);
                    } else if (fieldName.startsWith(StringDecryptor.decrypt(""))) {
                        ninthGroup.put(field.getInt(null), fieldName);
                    }
                } catch (IllegalArgumentException ex) {
                } catch (IllegalAccessException ex2) {
                }
            }
        }
        // All nine groups are registered even when empty, so lookups of these keys find an empty
        // group rather than null.
        map.put(StringDecryptor.decrypt(""), firstGroup);
        map.put(StringDecryptor.decrypt(""), secondGroup);
        map.put(StringDecryptor.decrypt(""), thirdGroup);
        map.put(StringDecryptor.decrypt(""), fourthGroup);
        map.put(StringDecryptor.decrypt(""), fifthGroup);
        map.put(StringDecryptor.decrypt(""), sixthGroup);
        map.put(StringDecryptor.decrypt(""), seventhGroup);
        map.put(StringDecryptor.decrypt(""), eighthGroup);
        map.put(StringDecryptor.decrypt(""), ninthGroup);
        return map;
    }

    @Override // quanodor.CrashCollector
    public void handleException(CacheApi api, Thread t, Throwable e) {
        String config = dumpConfiguration(this.context);
        // Nothing is attached when the dump came out empty or failed.
        if (config != null) {
            api.getReportBuilder().putText(configKey, config);
        }
    }

    private String dumpConfiguration(Context context) {
        try {
            Configuration c = context.getResources().getConfiguration();
            StringBuffer sb = new StringBuffer();
            Map<String, SparseArray<String>> maps = buildConstantMaps();
            Field[] fields = c.getClass().getFields();
            for (Field f : fields) {
                try {
                    // Static constants are excluded, so only per-configuration values are dumped;
                    // non-int fields that are null are left out entirely.
                    if (!Modifier.isStatic(f.getModifiers())) {
                        String name = f.getName();
                        if (f.getType().equals(Integer.TYPE)) {
                            sb.append(name);
                            sb.append('=');
                            sb.append(readFieldValue(maps, c, f));
                            sb.append('\n');
                        } else if (f.get(c) != null) {
                            sb.append(name);
                            sb.append('=');
                            sb.append(f.get(c));
                            sb.append('\n');
                        }
                    }
                } catch (IllegalArgumentException iae) {
                } catch (IllegalAccessException iae2) {
                }
            }
            if (sb.length() > 0) {
                return sb.toString();
            }
            return null;
        } catch (RuntimeException e) {
            // A runtime failure anywhere, such as while reading resources, discards the partial
            // dump.
            return null;
        }
    }
}

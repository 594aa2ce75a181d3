/*
 * Replaces known strings using a fixed lookup table filled once when the class is loaded.
 * translate returns the mapped value when its input is a key and returns the input unchanged
 * otherwise. Keys and values are produced by StringDecryptor.decrypt during class initialization,
 * and the map is only read after the static block finishes.
 */
package com.huawei.updatesdk.cache;

import java.util.HashMap;
import java.util.Map;

import quanodor.StringDecryptor;

public class ReplacementTable {

    /**
     * Filled only in the static block below; class initialization completes before translate can
     * run, so later readers see the full table.
     */
    private static final Map<String, String> MAPPINGS = new HashMap<String, String>();
    static {
        // Each put pairs a key with its replacement; if a key is put twice, the later put replaces
        // the earlier value, so order matters only for duplicate keys.
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MAPPINGS.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * Lookup is by exact, case-sensitive String equality; a null argument is looked up like any
     * other key and comes back as null when absent.
     */
    public static String translate(String string) {
        // containsKey is checked before get so a key that maps to null returns null, while a
        // string that is not a key is returned unchanged rather than turned into null.
        if (MAPPINGS.containsKey(string)) {
            string = MAPPINGS.get(string);
        }
        return string;
    }
}

/*
 * Keeps AdWrapper objects in a static map under a string key, so a wrapper stored by one component
 * can be removed and returned once by another.
 */
package org.braretec.ghj;

import java.util.HashMap;

public class AdCache {
    private static HashMap<String, AdWrapper> entries = new HashMap<>();

    public static void put(String key, AdWrapper wrapper) {
        entries.put(key, wrapper);
    }

    public static AdWrapper take(String key) {
        return entries.remove(key);
    }

    public static void evict(String key) {
        entries.remove(key);
    }
}

/*
 * Keeps item lists in one static map shared by every instance, each list stored under a token.
 * save replaces a token's list with a copy, query returns the items with one key, and keysOf lists
 * the distinct keys in list order. Map access goes through the class lock, so separate instances
 * are serialized too.
 */
package quanodor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Item lists kept per token, each item under its key (process-wide). */
public class ItemStore {
    private static final Map<String, List<ItemListEntry>> LISTS = new LinkedHashMap<>();

    public synchronized List<ItemListEntry> query(String token, String key) {
        synchronized (ItemStore.class) {
            List<ItemListEntry> found = new ArrayList<>();
            List<ItemListEntry> items = LISTS.get(token);
            if (items != null) {
                for (ItemListEntry item : items) {
                    if (key.equals(item.getKey())) {
                        found.add(item);
                    }
                }
            }
            return found;
        }
    }

    public synchronized boolean save(String token, List<ItemListEntry> items) {
        // Null or empty input stores nothing and leaves any earlier list under the token in place.
        if (token == null || items == null || items.isEmpty()) {
            return false;
        }
        synchronized (ItemStore.class) {
            LISTS.put(token, new ArrayList<>(items));
        }
        return true;
    }

    static synchronized List<String> keysOf(String token) {
        List<String> keys = new ArrayList<>();
        List<ItemListEntry> items = LISTS.get(token);
        if (items != null) {
            for (ItemListEntry item : items) {
                // Null and repeated keys are skipped, so keys [a, b, a, null] give [a, b].
                if (item.getKey() != null && !keys.contains(item.getKey())) {
                    keys.add(item.getKey());
                }
            }
        }
        return keys;
    }
}

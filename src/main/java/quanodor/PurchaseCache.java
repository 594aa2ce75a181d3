/*
 * Keeps a named map from product id to PurchaseWrapper, mirrored into one shared-preference string
 * with separators between entries and between fields. A companion version key holds the time of
 * the last save in milliseconds. Most reads and writes first call refreshIfStale, which reloads
 * when the stored version differs from the one in memory, so instances using the same name see
 * each other's saves. Every change writes the whole map back.
 */
package quanodor;

import defPackage.CacheType;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class PurchaseCache extends PreferenceStore2 {
    private static final String entrySeparator = StringDecryptor.decrypt("");
    private static final String fieldSeparator = StringDecryptor.decrypt("");
    private static final String timestampKeySuffix = StringDecryptor.decrypt("");
    /**
     * In-memory copy of the stored entries, keyed by product id.
     */
    private HashMap<String, PurchaseWrapper> entries = new HashMap<String, PurchaseWrapper>();
    private String name;
    /**
     * The version read at the last load or written at the last save; it is compared with storage
     * to detect another writer.
     */
    private String version;

    PurchaseCache(Context context, String name) {
        super(context);
        this.name = name;
        load();
    }

    private String getEntriesKey() {
        return getPackageKey() + name;
    }

    private String getVersionKey() {
        return getEntriesKey() + timestampKeySuffix;
    }

    private void load() {
        // An empty stored string splits into one empty item, which is skipped, leaving the map
        // empty.
        String[] productArray = getString(getEntriesKey(), "").split(Pattern.quote(entrySeparator));
        for (String item : productArray) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            String[] items = item.split(Pattern.quote(fieldSeparator));
            String productId = items[0];
            String productJson = items[1];
            String purchaseJson = items[2];
            if (items.length > 2) {
                entries.put(productId, new PurchaseWrapper(productJson, purchaseJson, items[3]));
            }
            else if (items.length > 1) {
                entries.put(productId, new PurchaseWrapper(productJson, purchaseJson, null));
            }
        }
        version = readVersion();
    }
    
    /**
     * Each entry is stored as id, wrapper JSON, token and package name. The new version is the
     * current time, so instances holding an older version reload on their next checked access.
     */
    private void save() {
        List<String> items = new ArrayList<String>();
        for (String key : entries.keySet()) {
            PurchaseWrapper entry = entries.get(key);
            items.add(key + fieldSeparator + entry.toJson() + fieldSeparator + entry.token + fieldSeparator + entry.packageName);
        }
        putString(getEntriesKey(), TextUtils.join(entrySeparator, items));
        version = Long.toString(new Date().getTime());
        putString(getVersionKey(), version);
    }

    public boolean contains(String skuId) {
        refreshIfStale();
        return entries.containsKey(skuId);
    }

    public PurchaseWrapper get(String skuId) {
        refreshIfStale();
        if (entries.containsKey(skuId)) {
            return entries.get(skuId);
        }
        return null;
    }

    /**
     * Has no staleness check, so the list reflects this instance's last load or change.
     */
    public List<PurchaseWrapper> getEntries() {
        Set<String> keys = entries.keySet();
        List<PurchaseWrapper> items = new ArrayList<PurchaseWrapper>();
        for (String key : keys) {
            items.add(entries.get(key));
        }
        return items;
    }

    public void put(String skuId, ProductDetail product, com.android.billingclient.api.Purchase purchase, String token) {
        refreshIfStale();
        entries.put(skuId, new PurchaseWrapper(product, purchase, token));
        save();
    }

    public void put(String skuId, ProductDetail product, com.android.billingclient.api.Purchase purchase, String token, CacheType source) {
        refreshIfStale();
        entries.put(skuId, new PurchaseWrapper(product, purchase, token, source));
        save();
    }

    public void put(String skuId, ProductDetail product, String packageName, String token) {
        refreshIfStale();
        entries.put(skuId, new PurchaseWrapper(product, packageName, token));
        save();
    }

    public void remove(String skuId) {
        refreshIfStale();
        // Saving only when something was removed avoids changing the version for a no-op.
        if (entries.containsKey(skuId)) {
            entries.remove(skuId);
            save();
        }
    }

    private String readVersion() {
        return getString(getVersionKey(), StringDecryptor.decrypt(""));
    }

    private void refreshIfStale() {
        String latestVersion = readVersion();
        // Any difference in the version strings, not only a newer one, triggers a full reload;
        // case is ignored.
        if (!version.equalsIgnoreCase(latestVersion)) {
            entries.clear();
            load();
        }
    }

    public List<String> keys() {
        List<String> keys = new ArrayList<String>(entries.keySet());
        return keys;
    }

    @Override
    public String toString() {
        List<String> keys = new ArrayList<String>(entries.keySet());
        return TextUtils.join(StringDecryptor.decrypt(""), keys);
    }
}

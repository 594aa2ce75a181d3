/*
 * Keeps two in-memory maps of ProductInfo keyed by product id, filled by the add methods and read
 * by type-selected lookup, search by price text, and JSON payload building. A product id added
 * again replaces the earlier entry in that map. Nothing here clears the maps, so items build up
 * across calls.
 */
package quanodor;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemRegistry {

    private static volatile ItemRegistry instance;

    private Map<String, ProductInfo> primaryMap = new HashMap<>();
    private Map<String, ProductInfo> secondaryMap = new HashMap<>();

    private ItemRegistry() {
    }

    public static ItemRegistry getInstance() {
        if (instance == null) {
            synchronized (ItemRegistry.class) {
                if (instance == null) {
                    instance = new ItemRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Items with the same product id overwrite earlier ones in list order, so the last one wins.
     */
    public void addPrimaryItems(List<ProductInfo> items) {
        for (ProductInfo item : items) {
            primaryMap.put(item.getProductId(), item);
        }
    }

    public void addSecondaryItems(List<ProductInfo> items) {
        for (ProductInfo item : items) {
            secondaryMap.put(item.getProductId(), item);
        }
    }

    /**
     * One decrypted type string selects the primary map; any other type, including unknown ones,
     * falls to the secondary map. A null type throws from equals.
     */
    public ProductInfo getItem(String type, String key) {
        Map<String, ProductInfo> targetMap;
        if (type.equals(StringDecryptor.decrypt(""))) {
            targetMap = primaryMap;
        } else {
            targetMap = secondaryMap;
        }
        return targetMap.get(key);
    }

    /**
     * A null or empty value returns null before any scan.
     */
    public ProductInfo findItemByField(String fieldType, String fieldValue) {
        if (TextUtils.isEmpty(fieldValue)) {
            return null;
        }
        if (fieldType.equals(StringDecryptor.decrypt(""))) {
            return findByValue(secondaryMap, fieldValue);
        } else {
            return findByValue(primaryMap, fieldValue);
        }
    }

    /**
     * Linear scan comparing each item's record price text with value; the first match in HashMap
     * iteration order wins, so with duplicate prices which item comes back is not fixed. Items
     * with no record or empty price text are skipped.
     */
    private ProductInfo findByValue(Map<String, ProductInfo> map, String value) {
        Set<String> keySet = map.keySet();
        if (keySet != null && keySet.size() > 0) {
            for (String key : keySet) {
                ProductInfo item = map.get(key);
                ProductDetail record = item.getRecord();
                if (record != null) {
                    String field = record.getPriceText();
                    if (!TextUtils.isEmpty(field) && field.equals(value)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    public String buildJsonPayload(String productId) {
        // The type depends on whether the secondary map holds the id, and getItem then turns that
        // type back into a map.
        String type = secondaryMap.containsKey(productId) ?
                StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
        ProductInfo registryItem = getItem(type, productId);
        // An unknown id yields a fixed fallback string instead of a JSON array.
        if (registryItem == null) {
            return StringDecryptor.decrypt("");
        }
        com.android.billingclient.api.SkuDetails purchase = registryItem.getDetails();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        // The object goes into the array before it is filled; the array keeps the reference, so
        // the later puts still appear in the output.
        jsonArray.put(jsonObject);
        try {
            jsonObject.put(StringDecryptor.decrypt(""), PurchaseUtils.getPurchaseToken(purchase));
            jsonObject.put(StringDecryptor.decrypt(""), purchase.getSku());
            // SkuDetails reports price in micros, so a price of 1.99 is put as 1990000.
            jsonObject.put(StringDecryptor.decrypt(""), purchase.getPriceAmountMicros());
        } catch (JSONException e) {
            // A JSON error is only printed; the array is still returned with whatever fields were
            // put before it.
            e.printStackTrace();
        }
        return jsonArray.toString();
    }
}

/*
 * Keeps process-wide maps from product id to the billing library's Purchase, one for in-app items
 * and one for subscriptions. refreshCache queries owned purchases of one type on a background
 * executor. For each known product, it stores the first purchase whose first SKU matches the
 * product's id. Entries are only added or replaced, never removed.
 */
package quanodor;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseCache2 {
    private Map<String, com.android.billingclient.api.Purchase> inAppCache;
    /**
     * The field is volatile so that the double-checked lock in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile PurchaseCache2 instance;
    private Map<String, com.android.billingclient.api.Purchase> subsCache;

    public static PurchaseCache2 getInstance() {
        if (instance == null) {
            synchronized (PurchaseCache2.class) {
                if (instance == null) {
                    instance = new PurchaseCache2();
                }
            }
        }

        return instance;
    }

    private PurchaseCache2() {
        inAppCache = new HashMap<>();
        subsCache = new HashMap<>();
    }

    /**
     * Does nothing when the client is null or not ready. Otherwise the query and the map updates
     * run later on ThreadPools3.executor, not on the caller's thread.
     */
    public void refreshCache(final com.android.billingclient.api.BillingClient billingClient, final String productType, final List<ProductInfo> items) {
        if (billingClient != null && billingClient.isReady()) {
            ThreadPools3.executor.execute(new Runnable() {
                @Override
                public void run() {
                    com.android.billingclient.api.Purchase.PurchasesResult result = billingClient.queryPurchases(productType);

                    // Any response code other than 0 (OK) leaves the maps unchanged.
                    if (result.getResponseCode() != 0) {
                        return;
                    }

                    List<com.android.billingclient.api.Purchase> detailsList = result.getPurchasesList();

                    if (detailsList != null && detailsList.size() > 0) {
                        updateCache(productType, detailsList, items);
                    }

                }
            });
        }
    }

    private void updateCache(String productType, List<com.android.billingclient.api.Purchase> detailsList, List<ProductInfo> items) {
        if (items != null && items.size() > 0) {
            // Iterates over a copy, so changes to the caller's list during this pass do not affect
            // it.
            List<ProductInfo> itemsCopy = new ArrayList<>(items);

            for (ProductInfo item : itemsCopy) {
                if (item == null || item.getRecord() == null) {
                    continue;
                }

                String productId = item.getRecord().getProductId();
                com.android.billingclient.api.Purchase skuDetails = findDetail(detailsList, productId);

                if (skuDetails != null) {
                    // The product type decides the target map: a match with this constant goes to
                    // subscriptions, anything else goes to in-app.
                    if (StringDecryptor.decrypt("").equals(productType)) {
                        putSubs(productId, skuDetails);
                    } else {
                        putInApp(productId, skuDetails);
                    }
                }
            }
        }
    }

    private com.android.billingclient.api.Purchase findDetail(List<com.android.billingclient.api.Purchase> detailsList, String productId) {
        if (detailsList != null && detailsList.size() > 0 && !TextUtils.isEmpty(productId)) {
            for (com.android.billingclient.api.Purchase skuDetails : detailsList) {
                // Only the first SKU of each purchase is compared, and the first match wins.
                if (skuDetails.getSkus().get(0).equals(productId)) {
                    return skuDetails;
                }
            }
        }

        return null;
    }

    public void putInApp(String productId, com.android.billingclient.api.Purchase detail) {
        inAppCache.put(productId, detail);
    }

    public void putSubs(String productId, com.android.billingclient.api.Purchase detail) {
        subsCache.put(productId, detail);
    }
}

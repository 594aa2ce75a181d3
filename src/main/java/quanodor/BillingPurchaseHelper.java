/*
 * Reads the purchases a ready BillingClient reports for a product type. The async variant runs the
 * query on a shared executor and refreshes entries already in a PurchaseCache; the sync variant
 * returns the first purchase on the calling thread. Both do nothing when the client is null or not
 * ready.
 */
package quanodor;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

public class BillingPurchaseHelper {
    public static final String TAG = StringDecryptor.decrypt("");

    
    public static void queryPurchasesAsync(
            final String type,
            final BillingClient billingClient,
            final PurchaseCache cache
    ) {
        if (billingClient == null || !billingClient.isReady()) {
            return;
        }

        // The query runs on ThreadPools3.executor, so the method returns before the cache has been
        // updated.
        ThreadPools3.executor.execute(new Runnable() {
            @Override
            public void run() {
                Purchase.PurchasesResult purchaseResult = billingClient.queryPurchases(type);

                // Code 0 is the OK response; any error, a null list or an empty list leaves the
                // cache unchanged.
                if (purchaseResult.getResponseCode() == 0 && purchaseResult.getPurchasesList() != null && purchaseResult.getPurchasesList().size() > 0) {
                    for (Purchase p : purchaseResult.getPurchasesList()) {
                        // Only the first SKU of each purchase is used as the cache key.
                        String productId = p.getSkus().get(0);
                        PurchaseWrapper record = cache.get(productId);
                        // Purchases with no cached record are skipped rather than added.
                        if (record != null) {
                            // Keeps the cached product and attaches the new Purchase and its
                            // signature.
                            cache.put(productId, record.product, p, p.getSignature());
                        }
                    }
                }
            }
        });
    }

    
    public static Purchase queryFirstPurchase(BillingClient billingClient, String type) {
        if (billingClient == null || !billingClient.isReady()) {
            return null;
        }

        Purchase.PurchasesResult result = billingClient.queryPurchases(type);
        if (result.getResponseCode() == 0 && result.getPurchasesList() != null && result.getPurchasesList().size() > 0) {
            // Returns only the first purchase; null for an error, a null list or an empty list.
            return result.getPurchasesList().get(0);
        }
        return null;
    }
}

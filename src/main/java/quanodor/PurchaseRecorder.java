/*
 * Refreshes the local record of one purchase unless the config store is enabled or the product is
 * already marked purchased. It fetches order details for the product and its target, then marks
 * the stored product free with the returned expiry time. After that, it queries purchases again
 * for the in-app, subscription, history and pending stores. Errors from the fetch are ignored, and
 * nothing is reported to a caller.
 */
package quanodor;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class PurchaseRecorder {
    private static final String emptyKey = StringDecryptor.decrypt("");
    private Context context;
    private PurchaseSummary record;
    private com.android.billingclient.api.BillingClient billingClient;

    public PurchaseRecorder(Context context, com.android.billingclient.api.BillingClient billingClient, PurchaseSummary record) {
        this.context = context;
        this.billingClient = billingClient;
        this.record = record;
    }

    public void recordPurchase() {
        PurchaseWrapper purchaseInfo = record.source;
        ProductDetail productDetail = record.source.product;
        PurchaseMeta meta = new PurchaseMeta();

        ConfigStore4 store =  ConfigStore4.getInstance(context);
        boolean purchased = store.isEnabled() || productDetail.isPurchased();

        // Either flag alone is enough to skip the fetch.
        if (!purchased) {
            recordDetails(purchaseInfo, productDetail, meta);
        }
    }

    private void recordDetails(PurchaseWrapper purchaseInfo, ProductDetail productDetail, PurchaseMeta meta) {
        if (purchaseInfo != null && purchaseInfo.info != null) {
            // The pair is the product id with the purchase target. A missing wrapper or info means
            // nothing happens.
            SkuPair pair = new SkuPair(productDetail.getProductId(), purchaseInfo.info.target);
            DetailsBatchLoader loader = new DetailsBatchLoader();
            List<SkuPair> skuPairs = Collections.singletonList(pair);

            loader.fetchAll(context, skuPairs, new DetailsBatchLoader.BatchCallback() {
                @Override
                public void onSuccess(List<OrderResponse> orders) {
                    ProductDetail productDetail = record.source.product;
                    String type = PurchaseUtils.getTypeLabel(productDetail.getProductType());
                    // The batch holds one pair, and success is reported only when that pair
                    // succeeded, so get(0) is that pair's order.
                    updateStore(type, productDetail.getProductId(), true, orders.get(0).getData().getExpiryTime());
                    acknowledgeAll();
                }

                @Override
                public void onError(String productId, ApiResult error) {}
            });
        }
    }

    private void acknowledgeAll() {
        BillingPurchaseHelper.queryPurchasesAsync(StringDecryptor.decrypt(""), billingClient, PurchaseRepository.getInstance(context).getInAppStore());
        BillingPurchaseHelper.queryPurchasesAsync(StringDecryptor.decrypt(""), billingClient, PurchaseRepository.getInstance(context).getSubsStore());
        BillingPurchaseHelper.queryPurchasesAsync(StringDecryptor.decrypt(""), billingClient, PurchaseRepository.getInstance(context).getHistoryStore());
        BillingPurchaseHelper.queryPurchasesAsync(StringDecryptor.decrypt(""), billingClient, PurchaseRepository.getInstance(context).getPendingStore());
    }

    /**
     * A type label equal to this constant selects the pending store; any other label selects the
     * history store. Only an existing entry is changed: trial takes the flag, free is set to true
     * and the expiry time is replaced. The entry is then written back with its own token and
     * package fields.
     */
    private void updateStore(String productType, String productId, boolean free, long expiryTime) {
        PurchaseRepository repository = PurchaseRepository.getInstance(context);
        PurchaseCache store;

        if (productType.equals(StringDecryptor.decrypt(""))) {
            store = repository.getPendingStore();
        } else {
            store = repository.getHistoryStore();
        }

        PurchaseWrapper info = store.get(productId);

        if (info != null) {
            ProductDetail product = info.product;
            product.setTrial(free);
            product.setFree(true);
            product.setExpiryTime(expiryTime);

            store.put(productId, info.product, info.token, info.packageName);
        }
    }

}

/*
 * Restores one purchase by running PurchaseFlow on it and passing the result to the caller's
 * LoadCallback2. When the config store is disabled and the product is not marked purchased, order
 * details are fetched first, and the flow starts only if that fetch succeeds. Otherwise the flow
 * starts at once.
 */
package quanodor;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class PurchaseRestorer {
    private static final String emptyKey = StringDecryptor.decrypt("");
    private Context context;
    private PurchaseSummary record;
    private com.android.billingclient.api.BillingClient billingClient;

    public PurchaseRestorer(Context context, com.android.billingclient.api.BillingClient billingClient, PurchaseSummary record) {
        this.context = context;
        this.billingClient = billingClient;
        this.record = record;
    }

    public void restore(LoadCallback2 callback) {
        PurchaseWrapper purchaseInfo = record.source;
        ProductDetail productDetail = record.source.product;

        PurchaseMeta meta = new PurchaseMeta();
        ReportBuilder2.logStatus(meta, productDetail.getPurchaseState());
        ConfigStore4 store = ConfigStore4.getInstance(context);

        // Both conditions must hold to take the fetch path; either flag alone skips it.
        if (!store.isEnabled() && !productDetail.isPurchased()) {
            restoreFromPurchase(purchaseInfo, productDetail, meta, callback);

            return;
        }

        restoreViaFlow(context, record, callback);
    }

    private void restoreFromPurchase(PurchaseWrapper purchaseInfo, ProductDetail productDetail, PurchaseMeta meta, LoadCallback2 callback) {
        // A missing wrapper or info cannot form a SkuPair, so the caller gets
        // MISSING_PURCHASE_INFO and no flow starts.
        if (purchaseInfo == null || purchaseInfo.info == null) {
            if (callback != null) {
                callback.onError(new ApiResult(ErrorCodes.MISSING_PURCHASE_INFO));
            }
        } else {
            SkuPair skuPair = new SkuPair(productDetail.getProductId(), purchaseInfo.info.target);
            DetailsBatchLoader loader = new DetailsBatchLoader();
            List<SkuPair> pairs = Collections.singletonList(skuPair);

            loader.fetchAll(context, pairs, new DetailsBatchLoader.BatchCallback() {

                // The fetched orders are not used; success only gates the flow.
                @Override
                public void onSuccess(List<OrderResponse> orders) {
                   restoreViaFlow(context, record, callback);
                }

                @Override
                public void onError(String productId, ApiResult error) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                }
            });
        }
    }

    /**
     * Each call makes a fresh PurchaseFlow, and its outcome is forwarded to the caller's callback
     * with null checks.
     */
    private void restoreViaFlow(Context context, PurchaseSummary record, LoadCallback2 callback) {
        PurchaseParams param = record.source.product.getProductType();
        PurchaseFlow purchaseFlow = new PurchaseFlow(context, billingClient);
        purchaseFlow.setCallback(new LoadCallback2() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onError(ApiResult error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });

        // The flow is launched with the record's orderId, which PurchaseFlow uses as the product
        // id for its repository lookup and store updates.
        purchaseFlow.launch(record.orderId, param);
    }
}

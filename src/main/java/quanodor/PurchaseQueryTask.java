/*
 * Queries SKU details for the products of one type and turns them into ProductInfo entries.
 * queryPurchases logs a start event, checks that the billing client is ready and the product list
 * is not empty, then sends the ids to querySkuDetailsAsync. PurchasesListener receives the answer
 * and logs it. It then refreshes PurchaseCache2, adds the items to the primary or secondary list
 * of ItemRegistry and passes them to the callback.
 */
package quanodor;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PurchaseQueryTask extends PreferenceStore2 {
    public static final String emptyKey = StringDecryptor.decrypt("");
    private com.android.billingclient.api.BillingClient billingClient;

    public PurchaseQueryTask(Context context, com.android.billingclient.api.BillingClient billingClient) {
        super(context);

        this.billingClient = billingClient;
    }

    public void queryPurchases(
        List<ProductDetail> productDetails,
        String productType,
        RegistryCallback callback,
        DetailEvent eventLog
    ) {
        // Ids are filtered by type before the checks below, so the start event lists only the ids
        // of that type.
        List<String> productIds = PurchaseUtils.filterIdsByType(productType, productDetails);

        ApiResult initialResult = new ApiResult(200, StringDecryptor.decrypt(""));
        ListEventBuilder.logListError(eventLog, productIds, initialResult);

        // eventLog and callback are used here without null checks, so both must be given.
        eventLog.startTime = System.currentTimeMillis();
        EventLogger7.logDetailError(eventLog);

        // Both early exits log a result with an empty token and an empty purchase list, then
        // report through the callback.
        if (billingClient == null || !billingClient.isReady()) {
            ApiResult error = new ApiResult(ErrorCodes.BILLING_UNAVAILABLE);
            ListEventBuilder.logListResult(eventLog, "", productIds, new ArrayList<String>(), error);

            callback.onError(error);

            return;
        }

        if (productDetails == null || productDetails.size() <= 0) {
            ApiResult errorResult = new ApiResult(ErrorCodes.EMPTY_PRODUCT_LIST);
            ListEventBuilder.logListResult(eventLog, "", productIds, new ArrayList<String>(), errorResult);

            callback.onError(errorResult);

            return;
        }

        com.android.billingclient.api.SkuDetailsParams.Builder purchaseParam = com.android.billingclient.api.SkuDetailsParams.newBuilder();
        purchaseParam.setSkusList(productIds).setType(productType);

        billingClient.querySkuDetailsAsync(purchaseParam.build(), new PurchasesListener(billingClient, productType, productDetails, callback, eventLog));
    }

    private static class PurchasesListener implements com.android.billingclient.api.SkuDetailsResponseListener {
        private RegistryCallback callback;
        private List<ProductDetail> productDetails;
        private String productType;
        private com.android.billingclient.api.BillingClient billingClient;
        private DetailEvent eventLog;

        public PurchasesListener(
            com.android.billingclient.api.BillingClient billingClient,
            String productType,
            List<ProductDetail> productDetails,
            RegistryCallback callback,
            DetailEvent eventLog
        ) {
            this.billingClient = billingClient;
            this.productType = productType;
            this.callback = callback;
            this.productDetails = productDetails;
            this.eventLog = eventLog;
        }

        @Override
        public void onSkuDetailsResponse(com.android.billingclient.api.BillingResult result, List<com.android.billingclient.api.SkuDetails> purchases) {
            // Response code 0 means OK. The cache refresh started here runs on a background
            // executor, so the registry and callback are updated without waiting for it.
            if (result.getResponseCode() == 0) {
                reportResult(purchases, new ApiResult(200, StringDecryptor.decrypt("")));

                List<ProductInfo> productInfos = PurchaseUtils.pairProductsWithPurchases(productDetails, purchases);
                ItemRegistry registry = ItemRegistry.getInstance();

                PurchaseCache2.getInstance().refreshCache(billingClient, productType, productInfos);

                // A product type equal to this constant puts the items in the secondary list; any
                // other type puts them in the primary list.
                if (productType.equals(StringDecryptor.decrypt(""))) {
                    registry.addSecondaryItems(productInfos);
                } else {
                    registry.addPrimaryItems(productInfos);
                }

                if (callback != null) {
                    callback.onRegistryLoaded(productInfos);
                }

                return;
            }

            // On failure, the event carries the billing code and debug message, and nothing is
            // cached or registered.
            ApiResult onResponseFailed = new ApiResult(result.getResponseCode(), result.getDebugMessage());
            ListEventBuilder.logListResult(eventLog, "", PurchaseUtils.getProductIds(productDetails), new ArrayList<String>(), onResponseFailed);

            if (callback != null) {
                callback.onError(onResponseFailed);
            }
        }

        /**
         * purchases must not be null. With an empty list the token stays empty; otherwise it comes
         * from the first SKU details.
         */
        private void reportResult(List<com.android.billingclient.api.SkuDetails> purchases, ApiResult apiResult) {
            String purchaseToken = "";

            if (purchases.size() > 0) {
                purchaseToken = PurchaseUtils.getPurchaseToken(purchases.get(0));
            }

            ListEventBuilder.logListResult(eventLog, purchaseToken, PurchaseUtils.getProductIds(productDetails), PurchaseUtils.getPurchaseIds(purchases), apiResult);
        }
    }
}

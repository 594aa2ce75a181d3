/*
 * Acknowledges or consumes one stored purchase through the billing client and reports the outcome
 * to a LoadCallback2. launch records the product id, checks the client, then looks up the purchase
 * in PurchaseRepository. The purchase is rejected unless it is marked PURCHASED, is not flagged
 * and has a target. The instance itself listens for both billing responses, which read the
 * productId field, so each instance should handle one launch at a time. On success, the repository
 * stores are updated before the callback runs.
 */
package quanodor;

import defPackage.CacheType;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class PurchaseFlow extends PreferenceStore2 implements com.android.billingclient.api.AcknowledgePurchaseResponseListener, com.android.billingclient.api.ConsumeResponseListener {
    public static final String logTag = StringDecryptor.decrypt("");
    private String productId;
    private LoadCallback2 callback;
    private com.android.billingclient.api.BillingClient billingClient;

    public PurchaseFlow(Context context, com.android.billingclient.api.BillingClient billingClient) {
        super(context);

        this.billingClient = billingClient;
    }

    public void setCallback(LoadCallback2 callback) {
        this.callback = callback;
    }

    /**
     * productId is kept in a field because the billing responses arrive later and need it to
     * update the stores.
     */
    public void launch(String productId, PurchaseParams productType) {
        this.productId = productId;

        if (billingClient == null || !billingClient.isReady()) {
            reportError(new ApiResult(ErrorCodes.BILLING_UNAVAILABLE));
            return;
        }

        filterPurchaseTypes(productId, productType);
    }

    private void filterPurchaseTypes(String productId, PurchaseParams productType) {
        String type = PurchaseUtils.getTypeLabel(productType);
        boolean isFree = PurchaseUtils.isFreeType(productType);

        PurchaseSummary record = PurchaseRepository.getInstance(getContext()).findEntry(productId, type);

        // A missing record, missing info or empty target, a source other than PURCHASED, or a set
        // flagOne each end in INVALID_PURCHASE without calling the billing client.
        if (record == null || record.source.info == null || TextUtils.isEmpty(record.source.info.target)) {
            reportError(new ApiResult(ErrorCodes.INVALID_PURCHASE));
            return;
        }

        if (record.source.info.source != CacheType.PURCHASED) {
            reportError(new ApiResult(ErrorCodes.INVALID_PURCHASE));
            return;
        }

        if (record.source.info.flagOne) {
            reportError(new ApiResult(ErrorCodes.INVALID_PURCHASE));
            return;
        }

        // Free types are acknowledged and all others consumed. Both calls use record.productId as
        // the purchase token and report back to this object.
        if (isFree) {
            com.android.billingclient.api.AcknowledgePurchaseParams acknowledge = com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder().setPurchaseToken(record.productId).build();
            billingClient.acknowledgePurchase(acknowledge, this);
        } else {
            com.android.billingclient.api.ConsumeParams consume = com.android.billingclient.api.ConsumeParams.newBuilder().setPurchaseToken(record.productId).build();
            billingClient.consumeAsync(consume, this);
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(com.android.billingclient.api.BillingResult result) {
        // After an acknowledgement, the id is dropped from both the in-app and subscription
        // stores, and its pending and history entries are refreshed.
        if (result.getResponseCode() == 0) {
            PurchaseRepository repository = PurchaseRepository.getInstance(getContext());
            repository.getInAppStore().remove(productId);
            repository.getSubsStore().remove(productId);

            updateRecord(repository.getPendingStore(), productId);
            updateRecord(repository.getHistoryStore(), productId);

            Log.d(logTag, new StringBuilder(StringDecryptor.decrypt("")).append(productId).append(StringDecryptor.decrypt("")).toString());

            reportSuccess();
        } else {
            reportError(new ApiResult(result.getResponseCode(), result.getDebugMessage()));
            Log.e(logTag, String.format(StringDecryptor.decrypt(""), productId));
        }
    }

    @Override
    public void onConsumeResponse(com.android.billingclient.api.BillingResult result, String s) {
        // A consume only clears the in-app store and refreshes history.
        if (result.getResponseCode() == 0) {
            PurchaseRepository repository = PurchaseRepository.getInstance(getContext());
            repository.getInAppStore().remove(productId);

            updateRecord(repository.getHistoryStore(), productId);

            Log.d(logTag, new StringBuilder(StringDecryptor.decrypt("")).append(productId).append(StringDecryptor.decrypt("")).toString());

            reportSuccess();
        } else {
            reportError(new ApiResult(result.getResponseCode(), result.getDebugMessage()));
            Log.e(logTag, String.format(StringDecryptor.decrypt(""), productId));
        }
    }

    /**
     * Only ids already in the store are touched. The entry keeps its product and takes the first
     * purchase found for the id, along with its signature. If no purchase is found, the entry
     * stays as it was.
     */
    private void updateRecord(PurchaseCache store, String productId) {
        if (store.keys().contains(productId)) {
            PurchaseWrapper info = store.get(productId);
            com.android.billingclient.api.Purchase purchase = BillingPurchaseHelper.queryFirstPurchase(billingClient, productId);

            if (purchase != null) {
                store.put(productId, info.product, purchase, purchase.getSignature());
            }
        }
    }

    private void reportError(ApiResult err) {
        if (callback != null) {
            callback.onError(err);
        }
    }

    private void reportSuccess() {
        if (callback != null) {
            callback.onComplete();
        }
    }
}

package quanodor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class PurchaseFlow extends PreferenceStore2 implements com.android.billingclient.api.b, com.android.billingclient.api.i {
    public static final String logTag = StringDecryptor.decrypt("");
    private String productId;
    private LoadCallback2 callback;
    private com.android.billingclient.api.c_2 billingClient;

    public PurchaseFlow(Context context, com.android.billingclient.api.c_2 billingClient) {
        super(context);

        this.billingClient = billingClient;
    }

    public void setCallback(LoadCallback2 callback) {
        this.callback = callback;
    }

    public void launch(String productId, PurchaseParams productType) {
        this.productId = productId;

        if (billingClient == null || !billingClient.a()) {
            reportError(new ApiResult(ErrorCodes.BILLING_UNAVAILABLE));
            return;
        }

        filterPurchaseTypes(productId, productType);
    }

    private void filterPurchaseTypes(String productId, PurchaseParams productType) {
        String type = PurchaseUtils.getTypeLabel(productType);
        boolean isFree = PurchaseUtils.isFreeType(productType);

        PurchaseSummary record = PurchaseRepository.getInstance(getContext()).findEntry(productId, type);

        if (record == null || record.source.info == null || TextUtils.isEmpty(record.source.info.sku)) {
            reportError(new ApiResult(ErrorCodes.INVALID_PURCHASE));
            return;
        }

        if (record.source.info.cacheType != CacheType.PURCHASED) {
            reportError(new ApiResult(ErrorCodes.INVALID_PURCHASE));
            return;
        }

        if (record.source.info.acknowledged) {
            reportError(new ApiResult(ErrorCodes.INVALID_PURCHASE));
            return;
        }

        if (isFree) {
            com.android.billingclient.api.h acknowledge = com.android.billingclient.api.h.c().a(record.productId).a();
            billingClient.a(acknowledge, this);
        } else {
            com.android.billingclient.api.a consume = com.android.billingclient.api.a.c().a(record.productId).a();
            billingClient.a(consume, this);
        }
    }

    @Override
    public void a(com.android.billingclient.api.g result) {
        if (result.a() == 0) {
            PurchaseRepository repository = PurchaseRepository.getInstance(getContext());
            repository.getInAppStore().remove(productId);
            repository.getSubsStore().remove(productId);

            updateRecord(repository.getPendingStore(), productId);
            updateRecord(repository.getHistoryStore(), productId);

            Log.d(logTag, new StringBuilder(StringDecryptor.decrypt("")).append(productId).append(StringDecryptor.decrypt("")).toString());

            reportSuccess();
        } else {
            reportError(new ApiResult(result.a(), result.b()));
            Log.e(logTag, String.format(StringDecryptor.decrypt(""), productId));
        }
    }

    @Override
    public void a(com.android.billingclient.api.g result, String s) {
        if (result.a() == 0) {
            PurchaseRepository repository = PurchaseRepository.getInstance(getContext());
            repository.getInAppStore().remove(productId);

            updateRecord(repository.getHistoryStore(), productId);

            Log.d(logTag, new StringBuilder(StringDecryptor.decrypt("")).append(productId).append(StringDecryptor.decrypt("")).toString());

            reportSuccess();
        } else {
            reportError(new ApiResult(result.a(), result.b()));
            Log.e(logTag, String.format(StringDecryptor.decrypt(""), productId));
        }
    }

    private void updateRecord(PurchaseCache store, String productId) {
        if (store.keys().contains(productId)) {
            PurchaseInfo info = store.get(productId);
            com.android.billingclient.api.j purchase = BillingPurchaseHelper.queryFirstPurchase(billingClient, productId);

            if (purchase != null) {
                store.put(productId, info.product, purchase, purchase.j());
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

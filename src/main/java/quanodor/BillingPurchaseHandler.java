/*
 * Runs one Play Billing purchase from launch to local bookkeeping and reports progress to a
 * tracker and to the caller's callbacks. launchPurchase keeps the product, the callbacks and the
 * consume flag in fields, saves a type-prefixed token in preferences and starts the billing flow.
 * The result arrives in onPurchasesUpdated, the PurchasesUpdatedListener callback this instance
 * registers for with PurchaseListenerHub. For each successful purchase, the record goes to a
 * subscription or in-app store and to a pending or history store, chosen by the prefix of the
 * saved token. The caller is then notified, and the stored record is updated either directly or
 * after a server lookup, before the stores are queried again.
 */
package quanodor;

import defPackage.CacheType;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingPurchaseHandler extends PreferenceStore2 implements PurchasesUpdatedListener {
    private static final String LOG_TAG = StringDecryptor.decrypt("");
    private BillingClient billingClient;
    private String pendingToken;
    private static final String STORAGE_SUFFIX = StringDecryptor.decrypt("");
    /**
     * These fields hold per-purchase state: launchPurchase overwrites them on each call and the
     * purchase callbacks read them, so one instance tracks one purchase at a time.
     */
    private ProductInfo request;
    private StatusCallback statusCallback;
    private PurchaseMeta tracker;
    private DataCallback listener;
    private boolean consumeOnPurchase = false;

    public BillingPurchaseHandler(Context context, BillingClient billingClient) {
        super(context);
        this.billingClient = billingClient;

        // The registration covers a single result, because onPurchasesUpdated unregisters this
        // instance before it handles anything.
        PurchaseListenerHub.getInstance().addListener(this);
    }

    /**
     * 发起购买。
     *
     * @param activity activity
     * @param info ProductInfo
     * @param statusCb 状态回调
     * @param l 结果回调
     * @param isConsume 是否是消耗商品
     */
    public void launchPurchase(Activity activity, ProductInfo info, StatusCallback statusCb,
                               DataCallback l, boolean isConsume) {
        // The fields are stored before validation so that notifyListener can reach the caller even
        // when info is unusable.
        consumeOnPurchase = isConsume;
        listener = l;
        request = info;
        statusCallback = statusCb;
        if (info == null || info.getDetails() == null) {
            notifyListener(new ApiResult(ErrorCodes.PURCHASE_UNAVAILABLE));
            return;
        }

        SkuDetails details = info.getDetails();
        String productType = PurchaseUtils.getTypeLabel(info.getType());
        notifyStatus(statusCb, productType);

        // Start to track
        tracker = ReportBuilder2.buildReport(statusCb, info);

        // A missing or disconnected client is reported both to the caller and to the tracker,
        // which exists from this point on.
        if (billingClient == null || !billingClient.isReady()) {
            ApiResult result = new ApiResult(ErrorCodes.PURCHASE_UNAVAILABLE);
            notifyListener(result);
            ReportBuilder2.logResponse(tracker, result);
            return;
        }

        // The saved token starts with the product-type label, then a separator and the SKU; every
        // type except one specific label also gets a random UUID suffix. resolveSkuType later
        // chooses stores by testing this prefix.
        String token = productType + StringDecryptor.decrypt("") + details.getSku();
        if (!productType.equals(StringDecryptor.decrypt(""))) {
            token = token + StringDecryptor.decrypt("") + UUID.randomUUID().toString();
        }
        // This write must happen before the flow starts, because the purchase callbacks read the
        // token back through resolveSkuType to choose stores.
        storeValue(token);
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(details).build();
        billingClient.launchBillingFlow(activity, params);
    }

    private void notifyStatus(StatusCallback statusCb, String type) {
        // Nothing is reported when there is no callback or the type label is empty; otherwise the
        // callback gets one of two StringDecryptor labels, depending on whether the type matches.
        if (statusCb != null && !TextUtils.isEmpty(type)) {
            statusCb.onStatus(StringDecryptor.decrypt("").equals(type)
                    ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        PurchaseListenerHub.getInstance().removeListener(this);
        int responseCode = result.getResponseCode();

        // Code 0 is BillingResponseCode.OK and 7 is ITEM_ALREADY_OWNED. The owned case differs
        // from other failures only by its info log; both send the billing code and debug message
        // to the tracker and to the caller's onError.
        switch (responseCode) {
            case 0:
                handlePurchases(purchases);
                break;

            case 7:
                Log.i(LOG_TAG, StringDecryptor.decrypt(""));
                ApiResult ownedResp = new ApiResult(result.getResponseCode(), result.getDebugMessage());
                ReportBuilder2.logResponse(tracker, ownedResp);
                notifyListener(ownedResp);
                break;
            default:
                ApiResult defaultResp = new ApiResult(result.getResponseCode(), result.getDebugMessage());
                ReportBuilder2.logResponse(tracker, defaultResp);
                notifyListener(defaultResp);
                break;
        }
    }

    private void handlePurchases(List<Purchase> purchases) {
        // An OK result with a null or empty list is still treated as a failure, with
        // EMPTY_PURCHASE_LIST.
        if (purchases == null || purchases.size() == 0) {
            ApiResult result = new ApiResult(ErrorCodes.EMPTY_PURCHASE_LIST);
            ReportBuilder2.logResponse(tracker, result);
            notifyListener(result);
            return;
        }

        PurchaseRepository storeWrapper = PurchaseRepository.getInstance(getContext());

        for (Purchase purchase : purchases) {
            // The order id is set on the tracker before logging, so each success entry names its
            // own order; only the first SKU of each purchase is used as a store key below.
            String token = purchase.getOrderId();
            tracker.purchaseId = token;
            ApiResult result = new ApiResult(200, StringDecryptor.decrypt(""));
            ReportBuilder2.logResponse(tracker, result);

            // Save purchased item to the matching store.
            String storeName = resolveSkuType();
            // The target store comes from the token saved by launchPurchase, not from the purchase
            // itself.
            if (storeName.equals(StringDecryptor.decrypt(""))) {
                storeWrapper.getSubsStore().put(purchase.getSkus().get(0), request.getRecord(),
                        purchase, purchase.getSignature());
            } else {
                storeWrapper.getInAppStore().put(purchase.getSkus().get(0), request.getRecord(),
                        purchase, purchase.getSignature());
            }
            // savePurchase adds a second record to the pending or history store, marked
            // CacheType.NEW_PURCHASE; updatePurchaseState later looks it up by the same SKU.
            savePurchase(purchase);
            // Notify listener.
            if (listener != null) {
                // This runs before onDataLoaded, so the expiry it sets on the request's record is
                // already in the object the listener receives.
                recordPurchaseAmount(storeName, request, purchase);
                listener.onDataLoaded(purchase.getSkus().get(0), new PurchaseSummary(
                        new PurchaseWrapper(request.getRecord(), purchase, purchase.getSignature())));
            }

            // For consumable purchases, a separate PurchaseFlow is launched for the same SKU and
            // reports to the same tracker.
            if (consumeOnPurchase) {
                reportPurchaseEvent(request);
            }
            acknowledgePurchase(purchase);
        }
    }

    private void recordPurchaseAmount(String store, ProductInfo info, Purchase purchase) {
        // Only the store label tested here gets an expiry, computed as purchase time plus the
        // SKU's subscription period: a purchase time of 1,000 ms plus a 500 ms period gives 1,500.
        if (!StringDecryptor.decrypt("").equals(store)) {
            return;
        }

        if (info == null || info.getRecord() == null || info.getDetails() == null || purchase == null) {
            return;
        }

        ProductDetail details = info.getRecord();
        SkuDetails productDetails = info.getDetails();
        String billingPeriod = productDetails.getSubscriptionPeriod();
        if (TextUtils.isEmpty(billingPeriod)) {
            return;
        }

        Period period = Period.parse(billingPeriod);
        if (period == null) {
            return;
        }
        long durationInterval = period.toMillis();
        details.setExpiryTime(purchase.getPurchaseTime() + durationInterval);
    }

    private void acknowledgePurchase(final Purchase purchase) {
        ReportBuilder2.logStatus(tracker, request.getState());

        // The server lookup runs only when the ConfigStore4 flag is off and the request is not
        // already purchased; otherwise the stored record is updated directly with expiry 0. Both
        // paths end by querying the stores again, but the lookup path does so only on success.
        if (!ConfigStore4.getInstance(getContext()).isEnabled()
                && !request.isPurchased()) {
            verifyWithServer(purchase);
        } else {
            updatePurchaseState(purchase.getSkus().get(0), true, 0L);

            getPreferences();
        }
    }

    private void clearCachedToken(String store) {
        PurchaseRepository storeWrapper = PurchaseRepository.getInstance(getContext());
        // This does nothing while pendingToken is null or empty; otherwise it removes that key
        // from the store matching the label savePurchase used.
        if (!TextUtils.isEmpty(pendingToken)) {
            if (store.equals(StringDecryptor.decrypt(""))) {
                storeWrapper.getPendingStore().remove(pendingToken);
            } else {
                storeWrapper.getHistoryStore().remove(pendingToken);
            }
        }
    }

    private void savePurchase(Purchase purchase) {
        PurchaseRepository storeWrapper = PurchaseRepository.getInstance(getContext());
        String storeName = resolveSkuType();
        if (storeName.equals(StringDecryptor.decrypt(""))) {
            storeWrapper.getPendingStore().put(purchase.getSkus().get(0), request.getRecord(),
                    purchase, purchase.getSignature(), CacheType.NEW_PURCHASE);
        } else {
            storeWrapper.getHistoryStore().put(purchase.getSkus().get(0), request.getRecord(),
                    purchase, purchase.getSignature(), CacheType.NEW_PURCHASE);
        }

        clearCachedToken(storeName);
    }

    private void updatePurchaseState(String orderId, boolean purchased, long expiryTime) {
        PurchaseRepository storeWrapper = PurchaseRepository.getInstance(getContext());
        PurchaseCache store;
        String storeName = resolveSkuType();
        if (storeName.equals(StringDecryptor.decrypt(""))) {
            store = storeWrapper.getPendingStore();
        } else {
            store = storeWrapper.getHistoryStore();
        }

        PurchaseWrapper storeProduct = store.get(orderId);
        // A SKU with no stored record is skipped silently, so nothing is updated unless
        // savePurchase ran first.
        if (storeProduct == null) {
            return;
        }

        ProductDetail product = storeProduct.product;
        // The purchased argument sets the trial flag, the free flag is set to true on every call,
        // and the whole record is written back under the same key.
        product.setTrial(purchased);
        product.setFree(true);
        product.setExpiryTime(expiryTime);
        store.put(orderId, storeProduct.product, storeProduct.token, storeProduct.packageName);
    }

    private void verifyWithServer(final Purchase purchase) {
        SkuPair pair = new SkuPair(purchase.getSkus().get(0), purchase.getPurchaseToken());

        DetailsBatchLoader batchRequest = new DetailsBatchLoader();
        batchRequest.fetchAll(getContext(), Collections.singletonList(pair), new DetailsBatchLoader.BatchCallback() {
            @Override
            public void onSuccess(List<OrderResponse> productList) {
                updatePurchaseState(purchase.getSkus().get(0), true, productList.get(0).getData().getExpiryTime());

                getPreferences();
            }

            @Override
            public void onError(String sku, ApiResult result) {
                // Errors that are already reported or marked recoverable are not logged to the
                // tracker again, and the caller's listener is not told in either case.
                if (!result.isReported() && !result.isRecoverable()) {
                    ReportBuilder2.logResult(tracker, result);
                }
            }
        });
    }

    // Refreshes every cached purchase store.
    private void getPreferences() {
        // The four queries are asynchronous and independent; each passes a StringDecryptor type
        // label and the store that receives its results.
        BillingPurchaseHelper.queryPurchasesAsync(StringDecryptor.decrypt(""), billingClient,
                PurchaseRepository.getInstance(getContext()).getInAppStore());
        BillingPurchaseHelper.queryPurchasesAsync(StringDecryptor.decrypt(""), billingClient,
                PurchaseRepository.getInstance(getContext()).getSubsStore());
        BillingPurchaseHelper.queryPurchasesAsync(StringDecryptor.decrypt(""), billingClient,
                PurchaseRepository.getInstance(getContext()).getHistoryStore());
        BillingPurchaseHelper.queryPurchasesAsync(StringDecryptor.decrypt(""), billingClient,
                PurchaseRepository.getInstance(getContext()).getPendingStore());
    }

    private void reportPurchaseEvent(ProductInfo request) {
        // The consume flow reuses the request's type and SKU and reports through PurchaseCallback,
        // so its outcome is logged to the same tracker as the purchase.
        PurchaseFlow purchaseFlow = new PurchaseFlow(getContext(),
                billingClient);
        purchaseFlow.setCallback(new PurchaseCallback(tracker));
        PurchaseParams params = request.getType();
        purchaseFlow.launch(request.getDetails().getSku(), params);
    }

    private void notifyListener(ApiResult result) {
        if (listener != null) {
            listener.onError(result);
        }
    }


    /**
     * Passes the consume flow's outcome to the tracker: completion logs a 200 result, and errors
     * log the given result.
     */
    private static class PurchaseCallback implements LoadCallback2 {
        private PurchaseMeta tracker;

        public PurchaseCallback(PurchaseMeta tracker) {
            this.tracker = tracker;
        }

        @Override
        public void onComplete() {
            ReportBuilder2.logResult(tracker, new ApiResult(200,
                    StringDecryptor.decrypt("")));
        }

        @Override
        public void onError(ApiResult result) {
            ReportBuilder2.logResult(tracker, result);
        }

    }

    private String resolveSkuType() {
        String token = readStoredValue();
        // An empty or missing token, or one without the tested prefix, falls back to the second
        // label, so stores default to that side when nothing was saved.
        if (!TextUtils.isEmpty(token) && token.startsWith(StringDecryptor.decrypt(""))) {
            return StringDecryptor.decrypt("");
        }
        return StringDecryptor.decrypt("");
    }

    private String readStoredValue() {
        // The key combines the package key with a fixed suffix, so there is one saved token per
        // package and each launch replaces the previous one.
        return getString(getPackageKey() + STORAGE_SUFFIX, null);
    }

    private void storeValue(String value) {
        putString(getPackageKey() + STORAGE_SUFFIX, value);
    }
}

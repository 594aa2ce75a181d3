/*
 * Collects the owned purchases of one SKU type that match registry entries and hands them to
 * PurchaseSyncManager. queryPurchases checks the client and starts the asynchronous history query.
 * QueryResponseHandler receives the result, moves the work onto BillingThreads.EXECUTOR and checks
 * each history record against the locally owned purchases and the ItemRegistry. It then either
 * reports an error on the main thread or starts the sync, and each query logs its outcomes to its
 * own BasicEvent.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper of {@link BillingClient#queryPurchaseHistoryAsync(String,
 * PurchaseHistoryResponseListener)}.
 */
public class PurchaseQuery extends PreferenceStore2 {
    private BasicEvent reporter;
    private BillingClient billingClient;

    public PurchaseQuery(Context context, BillingClient billingClient) {
        super(context);
        this.billingClient = billingClient;
    }

    public void queryPurchases(String type, PurchaseCache store, ListCallback listener) {
        // Each call creates a fresh event, and the handler keeps its own reference, so a later
        // call that replaces this field does not change an earlier query's logging.
        reporter = BasicEventBuilder.createBasic();

        if (billingClient == null || !billingClient.isReady()) {
            // With no listener, a client that is not ready is neither logged nor reported; the
            // call just returns.
            if (listener != null) {
                ApiResult result = new ApiResult(ErrorCodes.CLIENT_NOT_READY);
                BasicEventBuilder.logBasicResponse(reporter, result);
                listener.onError(result);

            }
            return;
        }

        billingClient.queryPurchaseHistoryAsync(type, new QueryResponseHandler(getContext(), billingClient,
                type,
                store, listener, reporter));
    }

    private static class QueryResponseHandler implements PurchaseHistoryResponseListener {
        private ListCallback listener;
        private Context context;
        private BillingClient billingClient;
        private PurchaseCache cache;
        private String skuType;
        private BasicEvent reporter;

        public QueryResponseHandler(Context context, BillingClient billingClient,
                                    String type, PurchaseCache cache,
                                    ListCallback listener,
                                    BasicEvent basicEvent) {
            this.context = context;
            this.billingClient = billingClient;
            skuType = type;
            this.cache = cache;
            this.listener = listener;
            reporter = basicEvent;
        }

        @Override
        public void onPurchaseHistoryResponse(final BillingResult billingResult,
                                              final List<PurchaseHistoryRecord> purchaseList) {
            // The synchronous queryPurchases call and the filtering below run on the executor, not
            // on the billing callback thread.
            BillingThreads.EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // Readiness is checked again because the client may have disconnected between
                    // the history request and this callback.
                    if (billingClient == null || !billingClient.isReady()) {
                        ApiResult result = new ApiResult(ErrorCodes.CLIENT_NOT_READY);
                        BasicEventBuilder.logBasicResponse(reporter, result);
                        notifyError(result);
                        return;
                    }

                    Purchase.PurchasesResult purchaseResult =
                            billingClient.queryPurchases(skuType);
                    // A failure of either the history response or the owned-purchases query ends
                    // the query; the reported code and message come from the history response in
                    // both cases.
                    if (billingResult.getResponseCode() != 0 || purchaseResult.getBillingResult().getResponseCode() != 0) {
                        ApiResult result = new ApiResult(billingResult.getResponseCode(), billingResult.getDebugMessage());
                        BasicEventBuilder.logBasicResponse(reporter, result);
                        notifyError(result);
                        return;
                    }

                    if (purchaseList == null || purchaseList.size() == 0) {
                        ApiResult result = new ApiResult(ErrorCodes.NO_PURCHASES_FOUND);
                        BasicEventBuilder.logBasicResponse(reporter, result);
                        notifyError(result);
                        return;
                    }
                    List<Purchase> purchases = purchaseResult.getPurchasesList();
                    List<PurchaseSummary> purchasesToQuery = new ArrayList<>();

                    List<SkuPair> skus = new ArrayList<>();
                    for (PurchaseHistoryRecord purchase : purchaseList) {
                        if (purchase == null) {
                            continue;
                        }
                        // find related sub sku in purchase list
                        Purchase p = findPurchaseBySku(purchases,
                                purchase.getSkus().get(0));
                        // A history record is kept only if an owned purchase with the same first
                        // SKU exists and is in state 1, Purchase.PurchaseState.PURCHASED; pending
                        // or missing purchases are skipped.
                        if (p == null || p.getPurchaseState() != 1) {
                            continue;
                        }

                        // Check whether there are registered skus.
                        ProductInfo subs = ItemRegistry.getInstance().getItem(skuType,
                                purchase.getSkus().get(0));
                        ProductInfo info = ItemRegistry.getInstance().findItemByField(skuType,
                                purchase.getSkus().get(0));
                        // A pair is queued only when getItem finds nothing for the SKU and
                        // findItemByField finds an entry, and it carries the owned purchase's
                        // token rather than the history record's.
                        if (subs == null && info != null) {
                            skus.add(new SkuPair(p.getSkus().get(0), p.getPurchaseToken()));
                        }
                    }

                    // When nothing matches, the listener is told NO_PURCHASES_FOUND, while the
                    // event logs a 200 success.
                    if (skus.size() <= 0) {
                        notifyError(new ApiResult(ErrorCodes.NO_PURCHASES_FOUND));
                        BasicEventBuilder.logBasicResponse(reporter, new ApiResult(200,
                                StringDecryptor.decrypt("")));
                        return;
                    }
                    // purchasesToQuery is still empty at this point; PurchaseSyncManager receives
                    // it together with the full history list, the queued pairs and the target
                    // cache.
                    startVerification(purchaseList, skus, purchasesToQuery, cache);
                }
            });
        }

        private Purchase findPurchaseBySku(List<Purchase> purchases, String sub) {
            // Returns the first owned purchase whose first SKU equals sub, or null for a null or
            // empty list or an empty SKU.
            if ((purchases != null && purchases.size() > 0) && !TextUtils.isEmpty(sub)) {
                for (Purchase p : purchases) {
                    if (sub.equals(p.getSkus().get(0))) {
                        return p;
                    }
                }
            }
            return null;
        }

        private void startVerification(List<PurchaseHistoryRecord> list, List<SkuPair> skus,
                                       List<PurchaseSummary> purchasesToQuery, PurchaseCache store) {
            PurchaseSyncManager synchronizer = new PurchaseSyncManager(context, skuType, store,
                    reporter);
            synchronizer.sync(list, skus, purchasesToQuery, listener);
        }

        private void notifyError(final ApiResult result) {
            if (listener != null) {
                // Errors are delivered on the main thread; with no listener, nothing is posted.
                MainThreadExecutor.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(result);
                    }
                });
            }
        }
    }
}

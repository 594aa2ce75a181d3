/*
 * Adapts BillingManager, which works with ProductInfo, PurchaseSummary and ApiResult, to the
 * SkuDetails and Purchase types used by BillingHelper. Product queries fill productMap and
 * skuDetails, and they report to the SkuDetailsListener once pendingRequests reaches zero.
 * Purchase loads collect into purchaseList and report to the PurchaseResultListener the same way.
 * A purchase flow needs an earlier product query, because launchPurchase looks up its ProductInfo
 * in productMap. Each purchase passed on is a Purchase built by toPurchase from a single string.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Routes product queries and purchase flows to {@link BillingManager}.
 */
class PurchaseController {

    private static final String TAG = StringDecryptor.decrypt("");

    private final Context context;
    private final PurchaseResultListener listener;

    /**
     * Keyed by product ID. Product queries fill it and clearProducts empties it.
     */
    private HashMap<String, ProductInfo> productMap = new HashMap<>();
    /**
     * Cleared at the start of each queryDetails call and shared by both query types.
     */
    private List<com.android.billingclient.api.SkuDetails> skuDetails = new ArrayList<>();
    /**
     * Never cleared here, so each refreshPurchases call adds to the earlier results.
     */
    private List<com.android.billingclient.api.Purchase> purchaseList = new ArrayList<>();

    /**
     * Remembered so that an already-owned error can still be reported as a purchase of this
     * product.
     */
    private String currentSku;
    private SkuDetailsListener resultCallback;

    /**
     * Counts requests still in flight. Product queries and purchase loads share this one counter.
     */
    private int pendingRequests = 0;
    private long requestStartTime = 0;

    public PurchaseController(Context context, PurchaseResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Installs a listener whose methods all do nothing, then passes the three strings to
     * manager.init. Results reach this class only through the callbacks given with each call.
     */
    public static void init(Context context, String key, String city, String zipCode) {
        BillingManager manager = BillingManager.getInstance(context);
        manager.setListener(new BillingManager.Listener2() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onPurchase(PurchaseSummary purchase) {
            }

            @Override
            public void onError(ApiResult result) {
            }
        });
        manager.init(key, city, zipCode);
    }

    public boolean isEnabled() {
        return true;
    }

    /**
     * If the SKU is not in productMap, info is null and the flow method throws at getProductId. A
     * type that matches neither string starts no flow and reports nothing.
     */
    public void launchPurchase(Activity activity, com.android.billingclient.api.SkuDetails sku, StatusCallback callback) {
        String skuId = sku.getSku();
        String type = sku.getType();

        ProductInfo info = productMap.get(skuId);

        if (StringDecryptor.decrypt("").equals(type)) {
            launchPurchaseFlow(activity, info, callback);
        } else if (StringDecryptor.decrypt("").equals(type)) {
            startPurchaseFlow(activity, info, callback);
        }
    }

    private void launchPurchaseFlow(Activity activity, ProductInfo info, StatusCallback callback) {
        currentSku = info.getProductId();
        BillingManager.getInstance(activity).launchPurchase(activity, info, callback, new DataCallback() {
            @Override
            public void onDataLoaded(String code, PurchaseSummary response) {
                // If toPurchase fails, code 6 is reported with a null list.
                com.android.billingclient.api.Purchase purchase = toPurchase(response.orderId);
                if (purchase != null) {
                    List<com.android.billingclient.api.Purchase> purchases = new ArrayList<>();
                    purchases.add(purchase);
                    listener.onPurchasesUpdated(0, purchases);
                } else {
                    listener.onPurchasesUpdated(6, null);
                }
            }

            @Override
            public void onError(ApiResult error) {
                // 7: the item is already owned, so report the remembered product as purchased
                if (error.code == 7) {
                    com.android.billingclient.api.Purchase purchase = toPurchase(currentSku);
                    if (purchase != null) {
                        List<com.android.billingclient.api.Purchase> purchases = new ArrayList<>();
                        purchases.add(purchase);
                        listener.onPurchasesUpdated(0, purchases);
                        return;
                    }
                }
                listener.onPurchasesUpdated(error.code, null);
            }
        });
    }

    /**
     * Works like launchPurchaseFlow but goes through launchSubscription. It remembers currentSku
     * for the same already-owned case.
     */
    public void startPurchaseFlow(Activity activity, ProductInfo info, StatusCallback callback) {
        currentSku = info.getProductId();
        BillingManager.getInstance(activity).launchSubscription(activity, info, callback, new DataCallback() {
            @Override
            public void onDataLoaded(String code, PurchaseSummary response) {
                com.android.billingclient.api.Purchase purchase = toPurchase(response.orderId);
                if (purchase != null) {
                    List<com.android.billingclient.api.Purchase> purchases = new ArrayList<>();
                    purchases.add(purchase);
                    listener.onPurchasesUpdated(0, purchases);
                } else {
                    listener.onPurchasesUpdated(6, null);
                }
            }

            @Override
            public void onError(ApiResult error) {
                if (error.code == 7) {
                    com.android.billingclient.api.Purchase purchase = toPurchase(currentSku);
                    if (purchase != null) {
                        List<com.android.billingclient.api.Purchase> purchases = new ArrayList<>();
                        purchases.add(purchase);
                        listener.onPurchasesUpdated(0, purchases);
                        return;
                    }
                }
                listener.onPurchasesUpdated(error.code, null);
            }
        });
    }

    public void clearProducts() {
        productMap.clear();
    }

    public void queryProducts() {
        BillingManager.getInstance(context).queryInAppPurchase("", new RegistryCallback() {
            @Override
            public void onRegistryLoaded(List<ProductInfo> registry) {
                // Each callback decrements before merging its results, so only the last
                // outstanding request sees zero in notifyIfComplete.
                pendingRequests--;
                for (ProductInfo code : registry) {
                    productMap.put(code.getProductId(), code);
                    skuDetails.add(code.getDetails());
                }
                // notifyIfComplete decides its code from the list size, not from the code passed
                // here.
                notifyIfComplete(0);
            }

            @Override
            public void onError(ApiResult response) {
                pendingRequests--;
                // The error code passed here is not used. Once nothing is pending, the report is 6
                // if no details arrived, otherwise 0.
                notifyIfComplete(response.code);
            }
        });
    }

    public void querySubscriptions() {
        BillingManager.getInstance(context).querySubscription("", new RegistryCallback() {
            @Override
            public void onRegistryLoaded(List<ProductInfo> code) {
                pendingRequests--;
                for (ProductInfo detail : code) {
                    productMap.put(detail.getProductId(), detail);
                    skuDetails.add(detail.getDetails());
                }
                notifyIfComplete(0);

                // Measured from the latest queryDetails call. In queryProductDetails that is the
                // in-app query issued right after this subscription query.
                long elapsed = System.currentTimeMillis() - requestStartTime;
                Bundle bundle = new Bundle();
                bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                bundle.putLong(StringDecryptor.decrypt(""), elapsed);
                AnalyticsHelper.logEvent(67244405, bundle);
            }

            @Override
            public void onError(ApiResult response) {
                pendingRequests--;
                notifyIfComplete(response.code);
            }
        });
    }

    /**
     * Issues two queries that share skuDetails and the counter. The listener is told once, after
     * both finish, provided neither callback fires before the second queryDetails call increments
     * the counter.
     */
    public void queryProductDetails(List<String> subList, List<String> iapList, SkuDetailsListener listener) {
        queryDetails(StringDecryptor.decrypt(""), subList, listener);
        queryDetails(StringDecryptor.decrypt(""), iapList, listener);
    }

    /**
     * Example: after two queryDetails calls pendingRequests is 2. The first callback lowers it to
     * 1 and nothing is reported. The second lowers it to 0 and reports 0 with the merged list, or
     * 6 if the list is empty.
     */
    private void notifyIfComplete(int code) {
        if (pendingRequests == 0) {
            if (skuDetails.size() == 0) {
                resultCallback.onSkuDetails(6, skuDetails);
            } else {
                resultCallback.onSkuDetails(0, skuDetails);
            }
        }
    }

    public void queryDetails(String type, List<String> skuList, SkuDetailsListener callback) {
        // Clearing here drops details from any earlier query, and the new callback replaces the
        // previous one.
        requestStartTime = System.currentTimeMillis();
        skuDetails.clear();
        this.resultCallback = callback;

        pendingRequests++;
        if (StringDecryptor.decrypt("").equals(type)) {
            querySubscriptions();
        } else if (StringDecryptor.decrypt("").equals(type)) {
            queryProducts();
        }
    }

    public void loadPurchases(String type) {
        pendingRequests++;
        if (type.equals(StringDecryptor.decrypt(""))) {
            loadInAppPurchases();
        } else if (type.equals(StringDecryptor.decrypt(""))) {
            loadSubscriptionPurchases();
        }
    }

    /**
     * Starts both loads. The listener is called once, when both have returned.
     */
    public void refreshPurchases() {
        loadPurchases(StringDecryptor.decrypt(""));
        loadPurchases(StringDecryptor.decrypt(""));
    }

    private void loadSubscriptionPurchases() {
        BillingManager.getInstance(context).querySubscriptions(new ListCallback() {
            @Override
            public void onListLoaded(List<PurchaseSummary> data) {
                pendingRequests--;
                for (PurchaseSummary response : data) {
                    com.android.billingclient.api.Purchase purchase = toPurchase(response.orderId);
                    if (purchase != null) {
                        purchaseList.add(purchase);
                    }
                }
                notifyPurchases(0);
            }

            @Override
            public void onError(ApiResult result) {
                pendingRequests--;
                notifyPurchases(result.code);
            }
        });
    }

    private void loadInAppPurchases() {
        BillingManager.getInstance(context).queryPurchases(new ListCallback() {
            @Override
            public void onListLoaded(List<PurchaseSummary> data) {
                pendingRequests--;
                for (PurchaseSummary response : data) {
                    com.android.billingclient.api.Purchase purchase = toPurchase(response.orderId);
                    if (purchase != null) {
                        purchaseList.add(purchase);
                    }
                }
                notifyPurchases(0);
            }

            @Override
            public void onError(ApiResult error) {
                pendingRequests--;
                notifyPurchases(error.code);
            }
        });
    }

    /**
     * Builds a Purchase from a JSON object with one field holding detail and an empty signature.
     * Any exception gives null.
     */
    private com.android.billingclient.api.Purchase toPurchase(String detail) {
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecryptor.decrypt(""), detail);
            return new com.android.billingclient.api.Purchase(object.toString(), "");
        } catch (Exception ignored) {
            return null;
        }
    }

    private void notifyPurchases(int purchaseCode) {
        if (pendingRequests == 0) {
            // A non-empty list always reports 0. An empty list reports the code of the last load
            // to finish, which is 0 if that load succeeded.
            int resolved = purchaseList.isEmpty() ? purchaseCode : 0;
            listener.onPurchasesUpdated(resolved, purchaseList);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

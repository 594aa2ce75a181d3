/*
 * Saves the bought product ID in PrefsStore2 as hex, after CompatFacade.processString with
 * CipherCodec.constantString, together with the purchase time, and derives premium status from the
 * stored values. Purchase results arrive through onPurchasesUpdated from BillingHelper.
 * handlePurchaseResult saves them, AnalyticsHelper logs them, and they are then passed to the
 * optional ResultCallback. connect builds a Play BillingClient only when a usable token is stored.
 * checkPurchases uses that client to remove a stored entry when Play reports no purchases, and the
 * connected flag is shared by runWhenReady and connectAndRun.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

public class BillingManager2 extends BillingHelper {

    private static final String TAG = StringDecryptor.decrypt("");
    private com.android.billingclient.api.BillingClient client;
    /**
     * Changed only by the BillingClientStateListener callbacks. It is true after a setup that ends
     * with code 0, until a disconnect.
     */
    private boolean connected;

    private ResultCallback callback;

    public BillingManager2(Context context) {
        super(context);
    }

    public boolean isBillingEnabled() {
        return billing.isEnabled();
    }

    public void connect() {
        // With no stored token, or one that contains the marker string, no client is created, and
        // checkPurchases then returns at once.
        String token = getStoredToken(context);
        if (TextUtils.isEmpty(token) || token.contains(StringDecryptor.decrypt(""))) {
            return;
        }

        // The client's purchase listener ignores updates, because the client is only used to query
        // existing purchases. enablePendingPurchases must be called before build.
        client = com.android.billingclient.api.BillingClient.newBuilder(context).setListener(new com.android.billingclient.api.PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(com.android.billingclient.api.BillingResult result, List<com.android.billingclient.api.Purchase> list) {
            }
        }).enablePendingPurchases().build();

        checkPurchases();
    }

    public void queryProductDetails(List<String> subs, List<String> iaps, SkuDetailsListener listener) {
        billing.queryProductDetails(subs, iaps, listener);
    }

    public void refreshPurchases() {
        billing.refreshPurchases();
    }

    @Override
    void onPurchasesUpdated(int responseCode, List<com.android.billingclient.api.Purchase> list) {
        // Preferences are saved or cleared first, so isPremium already reflects this result when
        // the callback runs.
        String token = handlePurchaseResult(responseCode, list);

        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), responseCode + "");
        // The token entry is added only when a product ID was actually stored.
        if (!TextUtils.isEmpty(token)) {
            bundle.putString(StringDecryptor.decrypt(""), token);
        }
        AnalyticsHelper.logEvent(67244405, bundle);

        if (callback != null) {
            // The flag is true exactly when a product ID was saved, which needs code 0 and a
            // non-empty list.
            callback.onResult(responseCode, token, !TextUtils.isEmpty(token));
        }
    }

    public static String getStoredToken(Context context) {
        return readStoredValue(context, StringDecryptor.decrypt(""));
    }

    public static String getStoredSubscription(Context context) {
        return readStoredValue(context, StringDecryptor.decrypt(""));
    }

    /**
     * Reverses storeToken: hex text becomes bytes, then CompatFacade.processBytes runs with the
     * same CipherCodec.constantString mask. An absent or empty preference returns null, not an
     * empty string.
     */
    public static String readStoredValue(Context context, String key) {
        String token = PrefsStore2.getString(context, key, null);
        if (!TextUtils.isEmpty(token)) {
            byte[] bytes = HexUtils2.hexToBytes(token);
            String mask = CipherCodec.constantString();
            token = new String(CompatFacade.processBytes(bytes, mask));
        } else {
            token = null;
        }
        return token;
    }

    private void storeToken(String token) {
        // bytesToHex returns null for an empty byte array. Passing null to
        // SharedPreferences.Editor.putString removes the key.
        String bytes = HexUtils2.bytesToHex(CompatFacade.processString(token, CipherCodec.constantString()));
        PrefsStore2.putString(context, StringDecryptor.decrypt(""), bytes);
    }

    private void storeTimestamp(long time) {
        PrefsStore2.putLong(context, StringDecryptor.decrypt(""), time);
    }

    /**
     * A stored product token decides on its own, and the subscription value is read only when no
     * token is stored. A subscription containing the marker string counts as premium without
     * asking BillingManager.
     */
    public static boolean isPremium(Context context) {
        String code = getStoredToken(context);
        if (!TextUtils.isEmpty(code)) {
            return matchesKnownProduct(code);
        }

        code = getStoredSubscription(context);
        if (!TextUtils.isEmpty(code)) {
            if (code.contains(StringDecryptor.decrypt(""))) {
                return true;
            }

            return BillingManager.getInstance(context).isEntitled(code);
        }

        return false;
    }
    /**
     * True when the code contains any of six substrings. The test is containment, not equality, so
     * longer IDs that embed one of them also match.
     */
    private static boolean matchesKnownProduct(String code) {
        return code.contains(StringDecryptor.decrypt(""))
                || code.contains(StringDecryptor.decrypt(""))
                || code.contains(StringDecryptor.decrypt(""))
                || code.contains(StringDecryptor.decrypt(""))
                || code.contains(StringDecryptor.decrypt(""))
                || code.contains(StringDecryptor.decrypt(""))
                ;
    }
    /**
     * Only the first purchase is used. With code 0 and a null or empty list, a premium user's
     * stored entry is removed. With any other code, the entry is removed only if isBillingEnabled
     * is false, and PurchaseController.isEnabled returns true.
     */
    private String handlePurchaseResult(int responseCode, List<com.android.billingclient.api.Purchase> list) {
        if (responseCode == 0) {
            if (list != null && list.size() > 0) {
                com.android.billingclient.api.Purchase p = list.get(0);
                // The first SKU of the purchase is what gets stored and returned as the token.
                String orderId = p.getSkus().get(0);
                storeToken(orderId);
                storeTimestamp(p.getPurchaseTime());
                return orderId;
            } else {
                if (isPremium(context)) {
                    PrefsStore2.remove(context, StringDecryptor.decrypt(""));
                }
            }
        } else {
            if (!isBillingEnabled() && isPremium(context)) {
                PrefsStore2.remove(context, StringDecryptor.decrypt(""));
            }
        }
        return null;
    }

    @Override
    public void launchPurchase(Activity activity, com.android.billingclient.api.SkuDetails sku, StatusCallback callback) {
        // The flow is started before the event is logged, so the event records the attempt, not
        // its outcome.
        super.launchPurchase(activity, sku, callback);
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        AnalyticsHelper.logEvent(67244405, bundle);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Does nothing unless connect created a client, and connects first if needed. When the query
     * succeeds with an empty or null list, the stored entry is removed. A failed query leaves
     * preferences unchanged.
     */
    public void checkPurchases() {
        if (client == null) {
            return;
        }

        runWhenReady(new Runnable() {
            @Override
            public void run() {
                if (client == null) {
                    return;
                }

                // queryPurchases returns its result directly. It runs on whichever thread calls
                // run, which can be the setup callback.
                com.android.billingclient.api.Purchase.PurchasesResult billingResult = client.queryPurchases(StringDecryptor.decrypt(""));
                if (billingResult != null && billingResult.getResponseCode() == 0) {
                    List<com.android.billingclient.api.Purchase> purchases = billingResult.getPurchasesList();
                    if (purchases == null || purchases.isEmpty()) {
                        PrefsStore2.remove(context, StringDecryptor.decrypt(""));
                    }
                }
            }
        });
    }

    /**
     * Runs the action at once when connected. Otherwise it starts a connection and runs the action
     * from the setup callback.
     */
    private void runWhenReady(Runnable action) {
        if (connected) {
            action.run();
        } else {
            connectAndRun(action);
        }
    }

    private void connectAndRun(final Runnable onReady) {
        // Copying the field into a final local lets the listener use it and keeps this connection
        // on the client that existed at call time.
        final com.android.billingclient.api.BillingClient readyClient = client;
        if (readyClient == null) {
            return;
        }

        readyClient.startConnection(new com.android.billingclient.api.BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(com.android.billingclient.api.BillingResult result) {
                if (result == null) {
                    connected = false;
                    return;
                }

                // Any code other than 0 or 3 drops onReady without running it and leaves connected
                // unchanged.
                int code = result.getResponseCode();
                // 0 and 3 both finish the setup; only 0 leaves the client connected
                if (code == 0 || code == 3) {
                    // After code 3 the action still runs. connected stays false, so the next
                    // runWhenReady starts a new connection.
                    connected = code == 0;
                    if (onReady != null) {
                        onReady.run();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The next runWhenReady call will call startConnection again.
                connected = false;
            }
        });
    }

    /**
     * Called from onPurchasesUpdated after the purchase result has been stored and logged.
     */
    public interface ResultCallback {

        void onResult(int responseCode, String token, boolean isPurchased);
    }

}

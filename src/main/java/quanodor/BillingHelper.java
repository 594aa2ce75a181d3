/*
 * Wraps a PurchaseController built from the given context and turns its purchase callbacks into
 * calls of the abstract onPurchasesUpdated, so subclasses receive the results of the purchase
 * flows. Purchase launches and activity results pass straight through to the controller.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class BillingHelper {

    private static final String LOG_KEY = StringDecryptor.decrypt("");

    Context context;

    PurchaseController billing;

    /**
     * A field initializer creates this relay before the constructor body runs, so it already
     * exists when it is handed to PurchaseController.
     */
    private PurchaseResultListener listener = new PurchaseResultListener() {

        @Override
        public void onPurchasesUpdated(int responseCode, List<com.android.billingclient.api.Purchase> list) {
            BillingHelper.this.onPurchasesUpdated(responseCode, list);
        }
    };

    public BillingHelper(Context context) {
        this.context = context;
        billing = new PurchaseController(context, listener);
    }

    /**
     * Static setup of the shared BillingManager that needs no instance. PurchaseController.init
     * receives the three strings in the same order.
     */
    public static void init(Context context, String country, String state, String city) {
        PurchaseController.init(context, country, state, city);
    }

    public void launchPurchase(Activity activity, com.android.billingclient.api.SkuDetails sku, StatusCallback callback) {
        billing.launchPurchase(activity, sku, callback);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        billing.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only empties the controller's product map. Later launchPurchase calls find no product info
     * until products are queried again.
     */
    public void destroy() {
        billing.clearProducts();
    }

    abstract void onPurchasesUpdated(int responseCode, List<com.android.billingclient.api.Purchase> list);

}

/*
 * Through this interface PurchaseController delivers a response code and a purchase list to
 * BillingHelper, and the list may be null.
 */
package quanodor;

import java.util.List;

/**
 * Listener for purchase updates.
 */
public interface PurchaseResultListener {
    void onPurchasesUpdated(int responseCode, List<com.android.billingclient.api.Purchase> purchases);
}

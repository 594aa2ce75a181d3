/*
 * Process-wide fan-out point for billing purchase updates. A single lazily created instance
 * implements PurchasesUpdatedListener itself and forwards each update it receives to every
 * registered listener, in registration order.
 */
package quanodor;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.List;

public class PurchaseListenerHub implements PurchasesUpdatedListener {
    /**
     * The volatile modifier lets the double-checked locking in getInstance publish a fully
     * constructed instance to other threads.
     */
    private static volatile PurchaseListenerHub instance;
    private List<PurchasesUpdatedListener> listeners = new ArrayList<>();

    private PurchaseListenerHub() {
    }

    public static PurchaseListenerHub getInstance() {
        if (instance == null) {
            synchronized (PurchaseListenerHub.class) {
                if (instance == null) {
                    instance = new PurchaseListenerHub();
                }
            }
        }
        return instance;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
        // Iterates over a copy, so a listener may add or remove listeners during the callback
        // without causing a ConcurrentModificationException.
        List<PurchasesUpdatedListener> arrayList = new ArrayList<>(listeners);
        for (PurchasesUpdatedListener listener : arrayList) {
            listener.onPurchasesUpdated(result, list);
        }
    }

    public void addListener(PurchasesUpdatedListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(PurchasesUpdatedListener listener) {
        this.listeners.remove(listener);
    }
}

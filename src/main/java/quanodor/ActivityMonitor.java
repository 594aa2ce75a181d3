/*
 * Hooks into the application's activity lifecycle so that each time any activity resumes, four
 * purchase queries start through BillingPurchaseHelper against one shared billing client. A single
 * lazily created instance holds the client and a registered flag. register must be called with the
 * client before any resume event can use it, and the flag stops a second call from adding the
 * callbacks again. Every other lifecycle callback does nothing.
 */
package quanodor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityMonitor implements Application.ActivityLifecycleCallbacks {

    private static volatile ActivityMonitor instance;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two racing threads from each
     * creating one.
     */
    public static ActivityMonitor getInstance() {
        if (instance == null) {
            synchronized (ActivityMonitor.class) {
                if (instance == null) {
                    instance = new ActivityMonitor();
                }
            }
        }
        return instance;
    }

    private ActivityMonitor() {
    }

    public static final String prefKey = StringDecryptor.decrypt("");

    private com.android.billingclient.api.BillingClient billingClient;

    public void setBillingClient(com.android.billingclient.api.BillingClient billingClient) {
        this.billingClient = billingClient;
    }

    private boolean registered;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each resume issues four queries, one per PurchaseRepository store (in-app,
        // subscriptions, history, pending), each with its own decrypted type string and the client
        // stored by register.
        BillingPurchaseHelper.queryPurchasesAsync(
                StringDecryptor.decrypt(""),
                billingClient,
                PurchaseRepository.getInstance(DeviceIds.getContext()).getInAppStore()
        );
        BillingPurchaseHelper.queryPurchasesAsync(
                StringDecryptor.decrypt(""),
                billingClient,
                PurchaseRepository.getInstance(DeviceIds.getContext()).getSubsStore()
        );
        BillingPurchaseHelper.queryPurchasesAsync(
                StringDecryptor.decrypt(""),
                billingClient,
                PurchaseRepository.getInstance(DeviceIds.getContext()).getHistoryStore()
        );
        BillingPurchaseHelper.queryPurchasesAsync(
                StringDecryptor.decrypt(""),
                billingClient,
                PurchaseRepository.getInstance(DeviceIds.getContext()).getPendingStore()
        );
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Only the first call stores the client and registers the callbacks; later calls return early
     * and ignore their billingClient argument, so this method cannot swap the client.
     */
    public static void register(com.android.billingclient.api.BillingClient billingClient) {
        ActivityMonitor instance = ActivityMonitor.getInstance();
        if (instance.registered) {
            return;
        }
        instance.registered = true;
        Application application = DeviceIds.getApplication();
        // The client is set before the callbacks are registered, so the first resume event already
        // sees it.
        instance.setBillingClient(billingClient);
        application.registerActivityLifecycleCallbacks(instance);
    }
}

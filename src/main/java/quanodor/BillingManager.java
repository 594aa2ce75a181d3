/*
 * Wraps a Play Billing client in a process-wide singleton that also stores preferences through its
 * PreferenceStore2 base. init loads ids, writes three hosts into Constants4 and can then call
 * connect. connect builds the client and sends purchase updates to PurchaseListenerHub. When setup
 * returns response code 0, it replays stored purchases through PurchaseRestorer and
 * PurchaseRecorder and then registers the client with ActivityMonitor. The query and launch
 * methods build short-lived helpers around the current billingClient, so connect must run first;
 * until then the field is null.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.List;

public class BillingManager extends PreferenceStore2 {
    /**
     * Receives the connection events: a setup failure, a setup success, and each stored purchase
     * whose restore completes.
     */
    public interface Listener2 {
        void onError(ApiResult result);
        void onConnected();
        void onPurchase(PurchaseSummary summary);
    }

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile BillingManager instance;
    private static final String logTag = StringDecryptor.decrypt("");
    private BillingClient billingClient;
    private Listener2 listener;

    public static final String defaultKey = StringDecryptor.decrypt("");

    /**
     * The outer null check skips the lock after the first call. The inner check stops two racing
     * threads from each building an instance. Only the application context is kept, so passing an
     * Activity does not keep it alive.
     */
    public static BillingManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private BillingManager(Context context) {
        super(context.getApplicationContext());
    }

    public void init(String host1, String host2, String host3) {
        init(host1, host2, host3, true);
    }

    /**
     * Ids start loading before the hosts are set and before connecting. With autoConnect false,
     * the caller must call connect before any query or launch.
     */
    public void init(String host1, String host2, String host3, boolean autoConnect) {
        IdServiceConnection adIdProvider = new IdServiceConnection(getContext());
        adIdProvider.loadIds();

        Constants4.primaryHost = host1;
        Constants4.secondaryHost = host2;
        Constants4.defaultHost = host3;
        if (autoConnect) {
            connect();
        }
    }

    public void setListener(Listener2 listener) {
        this.listener = listener;
    }

    /**
     * Each call replaces billingClient with a new client; helpers created earlier keep the old
     * one.
     */
    public void connect() {
        billingClient = BillingClient.newBuilder(getContext())
                .enablePendingPurchases()
                .setListener(PurchaseListenerHub.getInstance())
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult s) {
                // Response code 0 is the library's OK code. The connected listener is notified
                // before stored purchases are replayed, so onPurchase calls follow onConnected.
                if (s.getResponseCode() == 0) {
                    notifyConnected();
                    processPurchases(getContext(), billingClient);
                    acknowledgePurchases(getContext(), billingClient);
                    ActivityMonitor.register(billingClient);
                } else {
                    Log.e(StringDecryptor.decrypt(""), s.getDebugMessage());
                    // A setup failure reaches the listener as error code 113, carrying the
                    // library's debug message.
                    notifyError(new ApiResult(113, s.getDebugMessage()));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Reconnects with this same listener object, so a later successful setup runs the
                // whole replay again.
                billingClient.startConnection(this);
            }
        });
    }

    public void queryInAppPurchase(String productIds, final RegistryCallback callback) {
        queryProducts(StringDecryptor.decrypt(""), productIds, callback);
    }

    /**
     * Differs from queryInAppPurchase only in the type string passed to queryProducts.
     */
    public void querySubscription(String productIds, final RegistryCallback callback) {
        queryProducts(StringDecryptor.decrypt(""), productIds, callback);
    }

    public void launchPurchase(Activity activity, ProductInfo product,
                               StatusCallback onResultListener,
                               DataCallback onDataListener) {
        launchPurchase(activity, product, onResultListener, onDataListener, true);
    }

    public void launchSubscription(Activity activity, ProductInfo product,
                               StatusCallback onResultListener,
                               DataCallback onDataListener) {
        // Subscriptions use the same launch path as one-time purchases, with reporting turned on.
        launchPurchase(activity, product, onResultListener, onDataListener, true);
    }

    public void launchPurchase(Activity activity, ProductInfo product,
                               StatusCallback onResultListener,
                               DataCallback onDataListener,
                               boolean reportPurchase) {

        BillingPurchaseHandler launcher = new BillingPurchaseHandler(getContext(), billingClient);
        launcher.launchPurchase(activity, product, onResultListener, onDataListener, reportPurchase);
    }

    public void queryPurchases(final ListCallback callback) {
        PurchaseQuery loader = new PurchaseQuery(getContext(), billingClient);
        loader.queryPurchases(StringDecryptor.decrypt(""), PurchaseRepository.getInstance(getContext()).getHistoryStore(), callback);
    }

    public void querySubscriptions(final ListCallback callback) {
        PurchaseQuery loader = new PurchaseQuery(getContext(), billingClient);
        loader.queryPurchases(StringDecryptor.decrypt(""), PurchaseRepository.getInstance(getContext()).getPendingStore(), callback);
    }

    public boolean isEntitled(String skuId) {
        if (PurchaseRepository.getInstance(getContext()).isEntitled(skuId)) {
            return true;
        }
        return false;
    }

    /**
     * The detail event is logged at the start and travels with the query, so the outcome is logged
     * against the same event. On success it goes to PurchaseQueryTask with the loaded products. On
     * error it is logged as a list error with an empty product list.
     */
    private void queryProducts(String type, String skuIds, final RegistryCallback callback) {
        DetailEvent detail = new DetailEvent();
        EventLogger7.logDetailStart(detail);
        ProductLoader loader = new ProductLoader(getContext(), type);
        loader.load(skuIds, new ProductLoader.ProductLoadCallback() {
            @Override
            public void onSuccess(List<ProductDetail> products) {
                PurchaseQueryTask purchaseHistoryLoader = new PurchaseQueryTask(getContext(), billingClient);
                purchaseHistoryLoader.queryPurchases(products, type, callback, detail);
            }

            @Override
            public void onError(ApiResult result) {
                if (callback != null) {
                    callback.onError(result);
                }
                ListEventBuilder.logListError(detail, new ArrayList<>(), result);
            }
        });
    }

    /**
     * Each stored purchase from getAllPurchases gets its own PurchaseRecorder.
     */
    private void acknowledgePurchases(Context context, BillingClient billingClient) {
        List<PurchaseSummary> purchases = PurchaseRepository.getInstance(context).getAllPurchases();
        for (PurchaseSummary purchase : purchases) {
            PurchaseRecorder reporter = new PurchaseRecorder(context, billingClient, purchase);
            reporter.recordPurchase();
        }
    }

    /**
     * Restore errors for a purchase are dropped; only completed restores reach the listener.
     */
    private void processPurchases(Context context, BillingClient billingClient) {
        final List<PurchaseSummary> purchases = PurchaseRepository.getInstance(context).getAllPurchases();
        for (final PurchaseSummary purchase : purchases) {
            PurchaseRestorer consumer = new PurchaseRestorer(context, billingClient, purchase);
            consumer.restore(new LoadCallback2() {
                @Override
                public void onComplete() {
                    if (listener != null) {
                        listener.onPurchase(purchase);
                    }
                }

                @Override
                public void onError(ApiResult result) {
                }
            });
        }
    }

    /**
     * With no listener set, events are dropped rather than queued.
     */
    private void notifyError(ApiResult result) {
        if (listener != null) {
            listener.onError(result);
        }
    }

    private void notifyConnected() {
        if (listener != null) {
            listener.onConnected();
        }
    }
}

/*
 * Holds four PurchaseCache stores, each under its own name, in a process-wide singleton and
 * answers entitlement and lookup questions from them. isEntitled reads only the pending store,
 * getAllPurchases merges the history and pending stores, and findEntry picks the manual or in-app
 * store by type. The getters return the stores themselves, so callers such as BillingManager work
 * on the same objects this class reads.
 */
package quanodor;

import defPackage.CacheType;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PurchaseRepository {
    private PurchaseCache pendingCache;
    private PurchaseCache subsCache;
    private PurchaseCache inAppCache;
    private PurchaseCache manualCache;
    private static volatile PurchaseRepository instance;

    /**
     * Each cache loads its stored entries while being constructed, so the first getInstance call
     * reads preferences for all four.
     */
    private PurchaseRepository(Context context) {
        inAppCache = new PurchaseCache(context, StringDecryptor.decrypt(""));
        manualCache = new PurchaseCache(context, StringDecryptor.decrypt(""));
        subsCache = new PurchaseCache(context, StringDecryptor.decrypt(""));
        pendingCache = new PurchaseCache(context, StringDecryptor.decrypt(""));
    }

    /**
     * Only the context passed on the first call is used; later calls ignore their argument.
     */
    public static PurchaseRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (PurchaseRepository.class) {
                if (instance == null) {
                    instance = new PurchaseRepository(context);
                }
            }
        }
        return instance;
    }

    private static final String inAppStoreName = StringDecryptor.decrypt("");
    private static final String subsStoreName = StringDecryptor.decrypt("");
    private static final String historyStoreName = StringDecryptor.decrypt("");
    private static final String pendingStoreName = StringDecryptor.decrypt("");

    /**
     * Checks run in order. No entry or no record gives false, and so does a source other than
     * PURCHASED. A product that is not free is entitled, while a free non-trial product with an
     * expiry time other than -1 is not. flagOne grants entitlement; otherwise the product decides
     * from the record's timestamp, using 0 when it is missing.
     */
    public boolean isEntitled(String skuId) {
        if (!pendingCache.contains(skuId)) {
            return false;
        }
        PurchaseWrapper item = pendingCache.get(skuId);
        EventRecord purchase = item.info;
        ProductDetail p = item.product;
        if (purchase == null) {
            return false;
        }
        boolean purchased = purchase.source == CacheType.PURCHASED;
        if (!purchased) {
            return false;
        }
        if (!p.isFree()) {
            return true;
        }
        if (!p.isTrial() && p.getExpiryTime() != -1) {
            return false;
        }
        if (purchase.flagOne) {
            return true;
        }
        long timestamp = purchase.timestamp != null ? purchase.timestamp.getTime() : 0;
        return !p.isExpired(timestamp);
    }

    /**
     * Returns subsCache, which getAllPurchases treats as the history store.
     */
    public PurchaseCache getHistoryStore() {
        return subsCache;
    }

    public PurchaseCache getPendingStore() {
        return pendingCache;
    }

    public PurchaseCache getInAppStore() {
        return inAppCache;
    }

    /**
     * Returns manualCache, the same cache findEntry uses for the matching type.
     */
    public PurchaseCache getSubsStore() {
        return manualCache;
    }

    public PurchaseSummary findEntry(String skuId, String type) {
        PurchaseCache store = type.equals(StringDecryptor.decrypt("")) ? manualCache : inAppCache;
        PurchaseWrapper item = store.get(skuId);
        if (item != null) {
            // An entry with neither a token nor a purchase counts as absent.
            if (!TextUtils.isEmpty(item.token) || item.purchase != null) {
                return new PurchaseSummary(item);
            }
        }
        return null;
    }

    /**
     * History entries come first, then pending ones; a product present in both appears twice.
     */
    public List<PurchaseSummary> getAllPurchases() {
        List<PurchaseSummary> items = new ArrayList<PurchaseSummary>();
        List<PurchaseSummary> historyPurchases = toPurchaseList(subsCache);
        List<PurchaseSummary> pendingPurchases = toPurchaseList(pendingCache);
        items.addAll(historyPurchases);
        items.addAll(pendingPurchases);
        return items;
    }

    private List<PurchaseSummary> toPurchaseList(PurchaseCache store) {
        List<PurchaseSummary> items = new ArrayList<PurchaseSummary>();
        List<PurchaseWrapper> stored = store.getEntries();
        for (PurchaseWrapper st : stored) {
            PurchaseSummary item = new PurchaseSummary(st);
            items.add(item);
        }
        return items;
    }
}

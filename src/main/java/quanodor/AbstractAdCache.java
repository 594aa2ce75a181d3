/*
 * Keeps a list of ads ordered by weight and a separate list of ads marked ready, and serves both
 * through the AdCache interface. Each add first runs dedupe against cached preferred ads that
 * share a language. It then appends the ad, passes a snapshot through an interceptor chain,
 * re-sorts by descending adType and recomputes totalWeight. The getAds, size and peek methods also
 * run the chain on a snapshot before they answer. Caches built for the CACHE placement register
 * with ListenerHub, so onEvent can drop ready ads by language key, and ChainedAdCache reads the
 * package-level fallback field.
 */
package quanodor;

import defPackage.AdDisplayMode;
import defPackage.AdPlacement;
import defPackage.AdRequest2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public abstract class AbstractAdCache<Ad extends AdModel> implements AdCache<Ad>, ListenerHub.Listener2 {

    /**
     * Both lists are wrapped by Collections.synchronizedList, which locks single calls; loops in
     * this class run over ArrayList copies instead of the live lists.
     */
    private final List<Ad> ads = Collections.synchronizedList(new LinkedList<>());
    private final List<Ad> readyAds = Collections.synchronizedList(new LinkedList<>());
    /**
     * Sum of adType over ads, refreshed after add, getAds, remove and removeAll; peek refreshes it
     * through getAds.
     */
    private int totalWeight;
    AdCache<Ad> fallback;

    AbstractAdCache(AdRequest2 config) {
        // Only caches for the CACHE placement subscribe to ListenerHub, so onEvent reaches only
        // those.
        if (config.getPlacement() == AdPlacement.CACHE) {
            ListenerHub.getInstance().addListener(this);
        }
    }

    @Override
    public void add(Ad ad) {
        if (ad == null) {
            return;
        }

        Ad finalAd = dedupe(ad);
        if (finalAd == null) {
            return;
        }

        ads.add(finalAd);
        // The ad enters readyAds only when its policy is PRIORITY and its countryCode differs from
        // both decrypted values; a null countryCode throws NullPointerException at equals.
        if (ad.params.policy == AdDisplayMode.PRIORITY
                && !ad.params.countryCode.equals(StringDecryptor.decrypt(""))
                && !ad.params.countryCode.equals(StringDecryptor.decrypt(""))) {
            readyAds.add(finalAd);
        }

        // The chain sees a copy of ads together with the new ad, and sorting and the weight total
        // come after it so they reflect what the interceptors did to this cache.
        InterceptorChain chain = createChain();
        chain.proceed(this, new ArrayList<>(ads), ad);

        // Example: ads with adType 3, 7 and 5 become 7, 5, 3, so peek returns the heaviest ad.
        sortAds(ads);
        recalcTotalWeight();
    }

    @Override
    public List<Ad> getAds() {
        InterceptorChain chain = createChain();
        // Passing null as the ad lets the interceptors act on the whole snapshot with no new item;
        // the result is copied only after the chain has run.
        chain.proceed(this, new ArrayList<>(ads), null);

        List<Ad> result = new ArrayList<>(ads);
        recalcTotalWeight();
        return result;
    }

    private InterceptorChain createChain() {
        InterceptorChain chain = new InterceptorChain();
        chain.addInterceptor(new DownloadedItemInterceptor());
        chain.addInterceptor(new StatusCheckInterceptor());
        return chain;
    }

    @Override
    public Ad peek() {
        List<Ad> list = getAds();
        if (!ListUtils.isEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    private void recalcTotalWeight() {
        // Example: ads with adType 2 and 5 give totalWeight 7, and an empty list gives 0.
        totalWeight = 0;
        List<Ad> tmp = new ArrayList<>(ads);
        for (Ad ad : tmp) {
            totalWeight += ad.adType;
        }
    }

    @Override
    public int getTotalWeight() {
        return totalWeight;
    }

    @Override
    public int size() {
        InterceptorChain chain = createChain();
        chain.proceed(this, new ArrayList<>(ads), null);
        return ads.size();
    }

    @Override
    public boolean remove(Ad ad) {
        // A null ad short-circuits before the list is touched; the total is recalculated even when
        // nothing was removed.
        boolean result = ad != null && ads.remove(ad);
        recalcTotalWeight();
        return result;
    }


    private void sortAds(List<Ad> ads) {
        sortByPriority(ads);
    }

    private void sortByPriority(List<Ad> ads) {
        // Locks the ads list's own monitor, the same one synchronizedList uses. Subtracting o1
        // from o2 puts the higher adType first, and Collections.sort is stable, so ads of equal
        // weight keep their order.
        synchronized (this.ads) {
            Collections.sort(ads, new Comparator<Ad>() {
                @Override
                public int compare(Ad o1, Ad o2) {
                    return o2.getAdType() - o1.getAdType();
                }
            });
        }
    }

    private boolean isPreferred(Ad ad) {
        return ad.params.policy == AdDisplayMode.PRIORITY;
    }

    // Of the new ad and a cached preferred ad with the same language, the lower-weighted one is dropped.
    @SuppressWarnings("unchecked")
    private Ad dedupe(Ad ad) {
        // Scans a copy in sorted order and returns the new ad unchanged at the first non-preferred
        // cached ad, before any marked removal happens. For a preferred ad with the same language,
        // a heavier cached ad marks the new ad and makes the result null; otherwise the cached ad
        // is marked. Only the last mark is removed. Example: new adType 4 against a cached adType
        // 6 returns null, so add stores nothing. Equal weights, 4 against 4, evict the cached ad.
        List<Ad> tmp = new ArrayList<>(ads);
        Ad finalAd = ad;
        Ad removed = null;
        for (Ad cached : tmp) {
            if (!isPreferred(cached)) {
                return finalAd;
            } else if (ad.params.language.equals(cached.params.language)) {
                if (cached.adType > ad.adType) {
                    removed = ad;
                    finalAd = null;
                } else {
                    removed = cached;
                }
            }
        }

        if (removed != null) {
            remove(removed);
        }
        return finalAd;
    }

    public void removeAll(List<Ad> adList) {
        // Does nothing when ListUtils reports the list empty; otherwise every listed element is
        // removed and the total is recalculated.
        if (ListUtils.isEmpty(adList)) {
            return;
        }
        ads.removeAll(adList);
        recalcTotalWeight();
    }

    void setFallback(AdCache<Ad> fallback) {
        this.fallback = fallback;
    }

    @Override
    public List<Ad> getReadyAds() {
        // Returns a copy, so callers such as AdCacheManager can append to it without changing
        // readyAds.
        return new ArrayList<>(readyAds);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onEvent(String adKey) {
        // Iterates a copy because readyAds is modified inside the loop; every ready ad whose
        // language equals adKey is removed.
        List<Ad> adList = new ArrayList<>(readyAds);
        for (Ad ad : adList) {
            if (ad.params.language.equals(adKey)) {
                readyAds.remove(ad);
            }
        }
    }
}

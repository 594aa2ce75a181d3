/*
 * Wraps an AdCacheGroup and switches the group's selected cache by key before each read or write.
 * Adding selects the cache named by the ad's extraData, stores the ad, counts it with
 * CacheExecutor and notifies Observable observers. Popping reads the cache picked by a decrypted
 * key, removes the ad it finds and logs the combined weight of both caches. Because every method
 * changes the shared selection, the group's current cache has meaning only right after a select
 * here.
 */
package quanodor;

import android.text.TextUtils;

import defPackage.AdRequest2;

import java.util.List;
import java.util.Observable;

public class AdCacheManager<Ad extends AdModel> extends Observable {
    private final AdCacheGroup<Ad> group;
    private AdRequest2 config;

    public AdCacheManager(AdRequest2 config) {
        group = new AdCacheGroup<>(config);
        this.config = config;
    }

    public int countFor(String key) {
        // A null or empty key counts as zero and leaves the selection unchanged.
        if (TextUtils.isEmpty(key)) {
            return 0;
        }

        group.select(key);
        return group.size();
    }

    public int totalCount() {
        int count = countFor(StringDecryptor.decrypt("")) + countFor(StringDecryptor.decrypt(""));
        return count;
    }

    public Ad pop(String adKey) {
        Ad ad = take(adKey, true);
        reportCache(ad);
        return ad;
    }


    private int totalCachedCount() {
        // Adds the adType totals of both caches, not their sizes.
        group.select(StringDecryptor.decrypt(""));
        int total = group.getTotalWeight();
        group.select(StringDecryptor.decrypt(""));
        total += group.getTotalWeight();
        return total;
    }


    private void reportCache(Ad ad) {
        if (ad != null) {
            EventLogger6.logCountEvent(ad.params.slotId, ad.params.appId, totalCachedCount());
        }
    }

    private Ad take(String adKey, boolean touch) {
        // With touch false the ad is only peeked; pop passes true, so the returned ad also leaves
        // the cache.
        group.select(StringDecryptor.decrypt(""));
        Ad ad = group.peek();
        if (touch && ad != null) {
            group.remove(ad);
        }
        return ad;
    }

    public void addAd(String key, String countryCodeKey, Ad ad) {
        // The target cache is chosen by the ad's extraData.
        String adKey = ad.params.extraData;
        group.select(adKey);
        group.add(ad);

        CacheExecutor.getInstance().incrementCount(ad);
        notifyChanged();
    }

    public AdRequest2 getConfig() {
        return config;
    }

    public String getPlacement() {
        return config == null ? "" : config.getTitle();
    }

    private void notifyChanged() {
        setChanged();
        notifyObservers();
    }

    public List<Ad> getAllAds() {
        // Joins the ready-ad lists of both caches; getReadyAds returns a fresh copy, so addAll
        // changes neither cache.
        group.select(StringDecryptor.decrypt(""));
        List<Ad> first = group.getReadyAds();
        group.select(StringDecryptor.decrypt(""));
        first.addAll(group.getReadyAds());
        return first;
    }

    public List<Ad> getAllReadyAds() {
        // Joins the full ad lists of both caches, each run through the interceptor chain. When the
        // chained cache is empty, its getAds returns the secondary cache's ads instead.
        group.select(StringDecryptor.decrypt(""));
        List<Ad> first = group.getAds();
        group.select(StringDecryptor.decrypt(""));
        first.addAll(group.getAds());
        return first;
    }
}

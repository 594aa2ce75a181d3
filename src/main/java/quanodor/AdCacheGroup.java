/*
 * Holds two named caches and forwards every AdCache call to whichever one select chose last. The
 * first is a ChainedAdCache and the second is a SecondaryAdCache set as its fallback. Both map
 * keys come from StringDecryptor, and the constructor starts current on one of them.
 */
package quanodor;

import defPackage.AdRequest2;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AdCacheGroup<Ad extends AdModel> implements AdCache<Ad> {

    private ConcurrentHashMap<String, AdCache<Ad>> cacheMap;

    /**
     * Set by select; a key that is absent from cacheMap leaves it null, and the next forwarded
     * call then throws NullPointerException.
     */
    private AdCache<Ad> current;

    private AdRequest2 config;

    public AdCacheGroup(AdRequest2 config) {
        this.config = config;
        cacheMap = new ConcurrentHashMap<>();
        init();
        current = cacheMap.get(StringDecryptor.decrypt(""));
    }

    private void init() {
        ChainedAdCache<Ad> chainedAdCache = new ChainedAdCache<>(config);
        cacheMap.put(StringDecryptor.decrypt(""), chainedAdCache);
        SecondaryAdCache<Ad> secondaryCache = new SecondaryAdCache<>(config);
        // Through this link, reads and removals that find nothing in the chained cache continue
        // into the secondary cache.
        chainedAdCache.setFallback(secondaryCache);
        cacheMap.put(StringDecryptor.decrypt(""), secondaryCache);
    }

    public void select(String adKey) {
        current = cacheMap.get(adKey);
    }

    @Override
    public void add(Ad ad) {
        // Null ads are dropped here, before they reach the selected cache.
        if (ad == null) {
            return;
        }
        current.add(ad);
    }


    @Override
    public boolean remove(Ad ad) {
        boolean result = ad != null && current.remove(ad);
        return result;
    }

    @Override
    public int getTotalWeight() {
        return current.getTotalWeight();
    }

    @Override
    public List<Ad> getReadyAds() {
        return current.getReadyAds();
    }

    @Override
    public int size() {
        return current.size();
    }

    @Override
    public List<Ad> getAds() {
        return current.getAds();
    }

    @Override
    public Ad peek() {
        return current.peek();
    }
}

/*
 * Contract shared by the single caches and by AdCacheGroup, which forwards each call to the cache
 * it has selected.
 */
package quanodor;

import java.util.List;

public interface AdCache<Ad extends AdModel> {

    List<Ad> getAds();

    void add(Ad ad);

    Ad peek();

    boolean remove(Ad ad);

    int getTotalWeight();

    int size();

    List<Ad> getReadyAds();
}

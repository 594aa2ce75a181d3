/*
 * Adds a fallback to AbstractAdCache. When this cache's list or head is empty, getAds and peek
 * answer from the fallback, and remove tries the fallback when the ad was not found here.
 */
package quanodor;

import defPackage.AdRequest2;

import java.util.ArrayList;
import java.util.List;

public class ChainedAdCache<Ad extends AdModel> extends AbstractAdCache<Ad> {

    public ChainedAdCache(AdRequest2 config) {
        super(config);
    }

    @Override
    public List<Ad> getAds() {
        // Returns a fresh empty list, never null, when both caches are empty or no fallback is
        // set.
        List<Ad> resultList = super.getAds();
        if (!ListUtils.isEmpty(resultList)) {
            return resultList;
        } else if (fallback != null) {
            resultList = fallback.getAds();
            if (!ListUtils.isEmpty(resultList)) {
                return resultList;
            }
        }
        return new ArrayList<>();
    }

    @Override
    public Ad peek() {
        Ad ad = super.peek();
        if (ad != null) {
            return ad;
        } else if (fallback != null) {
            ad = fallback.peek();
            if (ad != null) {
                return ad;
            }
        }
        return null;
    }

    @Override
    public boolean remove(Ad ad) {
        // super.remove always recalculates this cache's weight; the fallback is tried only when
        // nothing was removed here.
        boolean result = super.remove(ad);

        if (fallback != null && !result) {
            return fallback.remove(ad);
        } else {
            return result;
        }
    }

}

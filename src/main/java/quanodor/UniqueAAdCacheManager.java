/*
 * Skips the add when any ad returned by getAllReadyAds holds the same primaryAd reference,
 * compared with ==; two null primaryAd fields also match.
 */
package quanodor;

import defPackage.AdRequest2;
import org.braretec.ghj.AdWrapper;

import java.util.List;

public class UniqueAAdCacheManager extends AdCacheManager<AdWrapper> {

    public UniqueAAdCacheManager(AdRequest2 config) {
        super(config);
    }

    @Override
    public void addAd(String key, String countryCodeKey, AdWrapper ad) {
        List<AdWrapper> ads = getAllReadyAds();
        for (AdWrapper a : ads) {
            if (a.primaryAd == ad.primaryAd) {
                return;
            }
        }
        super.addAd(key, countryCodeKey, ad);
    }
}

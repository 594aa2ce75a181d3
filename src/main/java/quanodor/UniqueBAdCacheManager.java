/*
 * Skips the add when any ad returned by getAllReadyAds holds the same secondaryAd reference,
 * compared with ==; two null fields also match.
 */
package quanodor;

import defPackage.AdRequest2;
import org.braretec.ghj.AdWrapper;

import java.util.List;

public class UniqueBAdCacheManager extends AdCacheManager<AdWrapper> {

    public UniqueBAdCacheManager(AdRequest2 config) {
        super(config);
    }

    @Override
    public void addAd(String key, String countryCodeKey, AdWrapper ad) {
        List<AdWrapper> ads = getAllReadyAds();
        for (AdWrapper a : ads) {
            if (a.secondaryAd == ad.secondaryAd) {
                return;
            }
        }
        super.addAd(key, countryCodeKey, ad);
    }
}

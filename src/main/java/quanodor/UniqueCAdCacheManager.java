/*
 * Skips the add when any ad returned by getAllReadyAds holds the same tertiaryAd reference,
 * compared with ==; two null fields also match.
 */
package quanodor;

import defPackage.AdRequest2;
import org.braretec.ghj.AdWrapper;

import java.util.List;

public class UniqueCAdCacheManager extends AdCacheManager<AdWrapper> {

    public UniqueCAdCacheManager(AdRequest2 config) {
        super(config);
    }

    @Override
    public void addAd(String key, String countryCodeKey, AdWrapper ad) {
        List<AdWrapper> ads = getAllReadyAds();
        for (AdWrapper a : ads) {
            if (a.tertiaryAd == ad.tertiaryAd) {
                return;
            }
        }
        super.addAd(key, countryCodeKey, ad);
    }
}

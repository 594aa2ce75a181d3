package quanodor;

import defPackage.AdRequest2;
import org.braretec.ghj.AdWrapper;

import java.util.List;

public class UniqueABAdCacheManager extends AdCacheManager<AdWrapper> {

    public UniqueABAdCacheManager(AdRequest2 config) {
        super(config);
    }

    @Override
    public void addAd(String key, String countryCodeKey, AdWrapper ad) {
        List<AdWrapper> ads = getAllReadyAds();
        for (AdWrapper a : ads) {
            if (a.secondaryObject != null && a.secondaryObject == ad.secondaryObject) {
                return;
            } else if (a.primaryObject != null && a.primaryObject == ad.primaryObject) {
                return;
            }
        }
        super.addAd(key, countryCodeKey, ad);
    }
}

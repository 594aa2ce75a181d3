/*
 * Builds a NativeAdRequest for a placement and unit id, starts the load and returns whichever ad
 * the listener captured by the time load() returned.
 */
package defPackage;

import quanodor.AdError4;
import quanodor.AppContext2;
import quanodor.StringDecryptor;

public class NativeAdLoader2 {
    public static final String KEY = StringDecryptor.decrypt("");

    public static NativeAd2 loadNativeAd(String placementId, String adUnitId){
        // Returns null when AdManager.isBannerReady rejects the unit id.
        if (!AdManager.isBannerReady(adUnitId)){
            return null;
        }
        // A one-element array lets the anonymous listener store the ad. The result is non-null
        // only if onLoaded runs before load() returns; an ad delivered later is stored, but by
        // then this method has already returned null.
        final NativeAd2[] item = new NativeAd2[1];

        NativeAdRequest.Builder builder = new NativeAdRequest.Builder(AppContext2.getContext(), placementId, adUnitId);
        AdParams.Builder paramsBuilder = new AdParams.Builder();
        AdParams config = paramsBuilder.build();
        builder.setConfig(config);
        NativeAdRequest adRequest = builder.build();

        adRequest.setListener(new NativeAdListener2() {
            @Override
            public void onLoaded(NativeAd2 nativeAd) {
                item[0] = nativeAd;
            }

            @Override
            public void onError(AdError4 adError) {

            }
        });
        adRequest.load();

        return item[0];
    }
}

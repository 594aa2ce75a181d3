/*
 * Builds an interstitial for a placement and location id, starts its load and returns it at once,
 * or returns null when AdManager.isNativeReady rejects the id.
 */
package defPackage;

import quanodor.AdError4;
import quanodor.AppContext2;

public class InterstitialLoader {
    public static InterstitialAd2 loadInterstitial(String placementId, String adLocationId) {
        if (!AdManager.isNativeReady(adLocationId)) {
            return null;
        }
        InterstitialAd2.Builder builder = new InterstitialAd2.Builder(AppContext2.getContext(), placementId, adLocationId);

        AdConfig2.Builder configBuilder = new AdConfig2.Builder();
        AdConfig2 adConfig = configBuilder.build();
        builder.setConfig(adConfig);

        InterstitialAd2 ad = builder.build();
        // Both callbacks are empty, so load success and errors for this placement are not passed
        // on; callers learn the state only by querying the returned ad.
        ad.setListener(new InterstitialListener() {
            @Override
            public void onLoaded(InterstitialAd2 interstitialAd) {

            }

            @Override
            public void onError(AdError4 adError) {

            }
        });
        ad.load();

        return ad;
    }
}

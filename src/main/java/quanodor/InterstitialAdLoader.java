/*
 * Loads one interstitial per load call through the SDK's BannerAd with a default BannerConfig. A
 * request missing either id fails at once through the callback, if one is set. On success the ad
 * is wrapped in InterstitialAdWrapper for the callback. With no callback, the raw ad goes to
 * SdkInitializer.dispatchAction, keyed by the request's ids. SDK errors are reported only to a set
 * callback and are otherwise dropped.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import defPackage.BannerAd;
import defPackage.BannerConfig;
import defPackage.BannerListener2;
import defPackage.SdkInitializer;

public class InterstitialAdLoader implements InterstitialLoader {

    public static final String TAG = StringDecryptor.decrypt("");

    /**
     * Replaced on every load call, so it holds only the most recent BannerAd.
     */
    public BannerAd loader;
    public InterstitialCallback callback;
    public Context context;

    public InterstitialAdLoader(Context context) {
        this.context = context;
    }


    @Override
    public void load(final AdRequest3 request) {
        if (request == null || TextUtils.isEmpty(request.getAdUnitId()) || TextUtils.isEmpty(request.getPlacementId())) {
            if (callback != null) {
                AdError2 adError = new AdError2(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                callback.onAdFailed(adError);
            }
            return;
        }

        BannerConfig.Builder builder = new BannerConfig.Builder();
        BannerConfig build = builder.build();

        // The SDK builder takes the placement id before the ad unit id.
        loader = new BannerAd.Builder(context, request.getPlacementId(), request.getAdUnitId())
                .setConfig(build)
                .build();
        loader.setListener(new BannerListener2() {
            @Override
            public void onLoaded(BannerAd ad) {
                InterstitialAdWrapper InterstitialAd = new InterstitialAdWrapper(ad);
                if (callback != null) {
                    callback.onAdLoaded(InterstitialAd);
                } else {
                    // Without a callback the unwrapped BannerAd, not the wrapper, is handed on.
                    SdkInitializer.dispatchAction(request.getAdUnitId(), request.getPlacementId(), ad);
                }
            }


            @Override
            public void onError(AdError4 error) {
                if (callback != null) {
                    AdError2 adError = new AdError2(error.code, error.message);
                    callback.onAdFailed(adError);
                }
            }
        });

        // The listener is attached before loading starts, so a result delivered right away is not
        // missed.
        loader.load();
    }

    /**
     * Must be called before load to receive that load's result; the request classes call it first.
     */
    @Override
    public void setCallback(InterstitialCallback callback) {
        this.callback = callback;
    }
}

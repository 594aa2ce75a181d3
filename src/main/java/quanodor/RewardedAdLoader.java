/*
 * Loads one rewarded ad per load call through the SDK's InterstitialAd2, which the import makes
 * the unqualified name in this file. A request missing either id fails at once through a set
 * callback. A loaded SDK ad is wrapped in RewardedAdWrapper for the callback, or handed raw to
 * SdkInitializer.dispatchAction when none is set. SDK errors reach only a set callback.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import defPackage.AdConfig2;
import defPackage.InterstitialListener;
import defPackage.InterstitialAd2;
import defPackage.SdkInitializer;

public class RewardedAdLoader implements RewardedLoader {
    public static final String TAG = StringDecryptor.decrypt("");
    public InterstitialAd2 loader;
    /**
     * Holds the RewardedCallback passed to setCallback, stored under the raw AdCallback type.
     */
    public AdCallback callback;
    public Context context;

    public RewardedAdLoader(Context context) {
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

        AdConfig2 build = new AdConfig2.Builder().build();
        // Replaced on each load; the SDK builder takes the placement id before the ad unit id.
        loader = new InterstitialAd2.Builder(context, request.getPlacementId(), request.getAdUnitId())
                .setConfig(build)
                .build();

        loader.setListener(new InterstitialListener() {
            @Override
            public void onLoaded(InterstitialAd2 ad) {
                RewardedAdWrapper rewardedAd = new RewardedAdWrapper(ad);

                if (callback != null) {
                    callback.onAdLoaded(rewardedAd);
                } else {
                    // Without a callback, the unwrapped SDK ad is handed on rather than the
                    // wrapper.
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

        // The listener is attached first, so a result delivered right away is not missed.
        loader.load();
    }

    @Override
    public void setCallback(RewardedCallback callback) {
        this.callback = callback;
    }
}

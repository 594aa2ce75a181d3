/*
 * Adapts a rewarded-ad request to the RewardAdLoader contract. The constructor builds the request,
 * load attaches a callback to it, and each result reaches the InterstitialAdSource set through
 * setListener. A loaded ad arrives wrapped in an ExpressAdWrapper stamped with its load time; a
 * failure arrives as a null ad on the same onAdLoaded path.
 */
package quanodor;

import android.content.Context;

public class AdSourceLoader implements RewardAdLoader {

    public static final String TAG = StringDecryptor.decrypt("");
    private RewardedAd ad = null;
    private RewardedAdRequest loader = null;
    private InterstitialAdSource listener;

    /**
     * The request is built from scenarioId and id, so loader is set for every constructed
     * instance.
     */
    public AdSourceLoader(Context context, String scenarioId, String id) {
        AdRequest3 request = new AdRequest3.Builder(scenarioId, id, "").build();
        loader = new RewardedAdRequest(context, request);
    }

    @Override
    public void load() {
        if (loader != null) {
            loader.setCallback(new RewardedCallback() {
                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    // The listener is read when the callback fires, not when load runs.
                    // setListener may therefore be called after load, and any result that arrives
                    // with no listener is dropped.
                    if (listener != null) {
                        ExpressAdWrapper wrapper = new ExpressAdWrapper(rewardedAd);
                        wrapper.setLoadTime(System.currentTimeMillis());
                        listener.onAdLoaded(wrapper);
                    }

                }

                @Override
                public void onAdFailed(AdError2 errorCode) {
                    if (listener != null) {
                        // Failure is reported as a null ad through onAdLoaded, so listeners must
                        // treat null as a failed load.
                        listener.onAdLoaded((ShowableAd) null);
                    }
                }
            });

        }
    }

    @Override
    public void setListener(InterstitialAdSource listener) {
        this.listener = listener;
    }
}

/*
 * Loads and shows Facebook Audience Network rewarded videos for the AdLoader5 framework. load
 * builds a FacebookRewardedVideoAd and calls start5, and its requestAd creates the
 * RewardedVideoAd, attaches a listener and starts loading. onAdLoaded hands the ad to
 * deliverResult, and onError maps the SDK error code to an AdError4 for deliverError. execute
 * shows the ad on the main thread after storing the wrapper in CurrentRewardAdHolder.current, and
 * the impression, click, completion and close callbacks forward to that shared holder until
 * releaseAd clears it.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import defPackage.AdOptions;

public class FacebookRewardedVideoProvider extends AdLoader5<AdConfig8, AdLoadListener2> {
    private FacebookRewardedVideoAd adInstance;
    private static final String PLACEMENT_KEY = StringDecryptor.decrypt("");

    static class FacebookRewardedVideoAd extends AdLoader7<RewardedVideoAd> {
        private RewardedVideoAd rewardedVideoAd;
        /**
         * Becomes true at the first logged impression and is what isStarted reports; nothing in
         * this class sets it back to false.
         */
        private boolean rewarded;
        /**
         * Bound to the main looper so that show always runs on the UI thread, whatever thread
         * calls execute.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        public FacebookRewardedVideoAd(Context context, AdConfig8 config, AdLoadListener2 loadListener) {
            super(context, config, loadListener);
        }

        @Override
        public boolean isReady() {
            return rewardedVideoAd != null && rewardedVideoAd.isAdLoaded();
        }

        @Override
        public boolean isStarted() {
            return rewarded;
        }

        @Override
        public void execute() {
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Readiness is checked again inside the posted task because the state can
                        // change between post and run.
                        if (rewardedVideoAd == null || !rewardedVideoAd.isAdLoaded()) {
                            return;
                        }

                        // Published before show so that callbacks fired during display find this
                        // wrapper.
                        CurrentRewardAdHolder.current = FacebookRewardedVideoAd.this;
                        rewardedVideoAd.show();
                    }
                });
            } catch (Exception e) {}
        }

        @Override
        public void prepareRequest() {
            super.prepareRequest();
        }

        @Override
        public void requestAd() {
            // context and adUnitId come from the AdLoader7 base. Every request replaces the
            // previous RewardedVideoAd instance.
            rewardedVideoAd = new RewardedVideoAd(context, adUnitId);
            rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoCompleted() {
                    // Completion is forwarded as a reward with a default AdOptions. The cast
                    // requires the current holder to also be an AbstractAdDelegate.
                    if (CurrentRewardAdHolder.current != null) {
                        ((AbstractAdDelegate) CurrentRewardAdHolder.current).notifyRewarded(new AdOptions());
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    rewarded = true;
                    if (CurrentRewardAdHolder.current != null) {
                        CurrentRewardAdHolder.current.onImpression();
                    }
                }

                @Override
                public void onRewardedVideoClosed() {
                    if (CurrentRewardAdHolder.current != null) {
                        CurrentRewardAdHolder.current.onClosed();
                    }
                    // ListenerHub is notified with config.language on every close, even when no
                    // current ad is set.
                    ListenerHub.getInstance().notifyListeners(config.language);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    AdError4 e;
                    // The six listed codes map one to one. For example, 2001 becomes ERROR_2001,
                    // and any unlisted code falls to ERROR_OTHER.
                    switch (adError.getErrorCode()) {
                        case 1000:
                            e = AdError4.ERROR_1000;
                            break;
                        case 1001:
                            e = AdError4.ERROR_1001;
                            break;
                        case 1002:
                            e = AdError4.ERROR_1002;
                            break;
                        case 2000:
                            e = AdError4.ERROR_2000;
                            break;
                        case 2001:
                            e = AdError4.ERROR_2001;
                            break;
                        case 3001:
                            e = AdError4.ERROR_3001;
                            break;
                        default:
                            e = AdError4.ERROR_OTHER;
                            break;
                    }

                    deliverError(e);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    deliverResult(rewardedVideoAd);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    if (CurrentRewardAdHolder.current != null) {
                        CurrentRewardAdHolder.current.onClicked();
                    }
                }
            });

            rewardedVideoAd.loadAd();
        }

        @Override
        public Boolean handleError(AdError4 error) {
            return false;
        }

        @Override
        public void releaseAd() {
            // Clears the shared holder so that later SDK callbacks are no longer forwarded to this
            // wrapper.
            CurrentRewardAdHolder.current = null;
        }

        @Override
        public AdLoader7<RewardedVideoAd> buildFrom(RewardedVideoAd loadedAd) {
            // Returns this same wrapper, which already holds the loaded RewardedVideoAd.
            return this;
        }

        @Override
        public boolean isExpired() {
            // Once an ad exists, the SDK's invalidation flag decides; before requestAd has run,
            // the base rule applies.
            if (rewardedVideoAd != null) {
                return rewardedVideoAd.isAdInvalidated();
            }
            return super.isExpired();
        }
    }

    @Override
    public void onContextAttached(Context context) {
        super.onContextAttached(context);
        // Audience Network is initialized every time a context is attached, after the base
        // handling.
        AudienceNetworkAds.initialize(context);
    }

    @Override
    public String getLoadDuration() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getShowDelay() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public boolean getClickDelay() {
        try {
            // The result is true only when the named class loads; any Throwable, including
            // ClassNotFoundException, gives false.
            Class<?> clz = Class.forName(StringDecryptor.decrypt(""));
            if(clz != null){
                return true;
            }
        }catch (Throwable e){}

        return false;
    }

    @Override
    public void load(Context context, AdConfig8 config, AdLoadListener2 loadListener) {
        // Each call creates a new wrapper and overwrites adInstance.
        adInstance = new FacebookRewardedVideoAd(context, config, loadListener);
        adInstance.start5();
    }
}

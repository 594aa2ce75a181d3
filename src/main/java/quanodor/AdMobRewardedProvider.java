/*
 * Connects Google's rewarded video ads to the library's loader framework. When a context attaches
 * and the class probed by getClickDelay is present, MobileAds is initialized, with an app id read
 * from a meta-data string when one is set. load creates a RewardedVideoAdProvider on AppContext2's
 * instance and starts it. The provider calls the SDK on the main thread and records itself in
 * RewardedAdHolder.currentAd when showing. Open, close, reward and leave callbacks go to whatever
 * that holder contains, and the lifecycle listener forwards activity events to the latest provider
 * and to ListenerHub.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import defPackage.ActivityTracker;
import defPackage.AdOptions;
import defPackage.AdManager;
import defPackage.PrivacyManager;

public class AdMobRewardedProvider extends AdLoader5<AdConfig8, AdLoadListener2> {

    public static final String adUnitKey = StringDecryptor.decrypt("");
    /**
     * Combines AdManager.getKey() with a decoded suffix; onContextAttached uses it to read the app
     * id.
     */
    private static final String appIdKey = AdManager.getKey() + StringDecryptor.decrypt("");
    /**
     * Replaced on each load. The lifecycle listener acts on the most recent provider and ignores
     * events that arrive before the first load.
     */
    private RewardedVideoAdProvider rewardedAdProvider;
    ActivityLifecycleListener lifecycleCallbacks = new ActivityLifecycleAdapter() {
        @Override
        public void onStart(Activity activity) {
            if (rewardedAdProvider != null) {
                rewardedAdProvider.onResume(activity);
            }
        }

        @Override
        public void onResume(Activity activity) {
            if (rewardedAdProvider != null) {
                rewardedAdProvider.onPause(activity);
            }
        }

        @Override
        public void onCreate(Activity activity) {
            super.onCreate(activity);
            // Only activities whose simple class name contains the decoded marker trigger a
            // ListenerHub notification, which carries the value of getLoadDuration().
            if (activity.getClass().getSimpleName().contains(StringDecryptor.decrypt(""))) {
                ListenerHub.getInstance().notifyListeners(AdMobRewardedProvider.this.getLoadDuration());
            }
        }
    };

    @Override
    public void onContextAttached(Context context) {
        super.onContextAttached(context);

        // Initialization is skipped when the probed class is absent. An empty meta string falls
        // back to the initialize overload without an app id, and any exception is ignored.
        if (getClickDelay()) {
            try {
                String metaString = MetaDataReader.getMetaString(context, appIdKey);
                if (!TextUtils.isEmpty(metaString)) {
                    MobileAds.initialize(context, metaString);
                } else {
                    MobileAds.initialize(context);
                }
            } catch (Exception e) {
            }

        }
    }

    @Override
    public void onActivityAttached(Activity activity) {
        super.onActivityAttached(activity);

        if (getClickDelay()) {
            // The returned instance is not kept; the provider fetches it again in requestAd.
            MobileAds.getRewardedVideoAdInstance(activity);
        }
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
            if (Class.forName(StringDecryptor.decrypt("")) != null) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public ActivityLifecycleListener getLifecycleListener() {
        return lifecycleCallbacks;
    }

    @Override
    public void load(Context context, AdConfig8 adConfig, AdLoadListener2 listener) {
        // Uses AppContext2's instance rather than the passed context, and drops any previous
        // provider.
        rewardedAdProvider = new RewardedVideoAdProvider(AppContext2.getInstance(), adConfig, listener);
        rewardedAdProvider.start5();
    }

    static class RewardedVideoAdProvider extends AdLoader7<RewardedVideoAd> {

        private RewardedVideoAd rewardedVideoAd;
        /**
         * Every SDK call goes through this main-looper handler, so execute and requestAd can be
         * called from any thread.
         */
        private Handler mainHandler = new Handler(Looper.getMainLooper());

        public RewardedVideoAdProvider(Context context, AdConfig8 config, AdLoadListener2 listener) {
            super(context, config, listener);
        }

        @Override
        public boolean isReady() {
            return rewardedVideoAd != null && rewardedVideoAd.isLoaded();
        }

        @Override
        public void execute() {
            try {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Showing is skipped when nothing is loaded. The holder is set before show
                        // so the open, close and reward callbacks reach this provider.
                        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
                            RewardedAdHolder.currentAd = RewardedVideoAdProvider.this;
                            rewardedVideoAd.show();
                        }
                    }
                });
            } catch (Exception e) {
            }
        }

        @Override
        public void requestAd() {
            try {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The current activity is preferred; without one, the instance is taken
                        // with the provider's context.
                        Activity current = ActivityTracker.getInstance(context).getActivity();
                        if (current == null) {
                            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
                        } else {
                            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(current);
                        }

                        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                            @Override
                            public void onRewardedVideoAdLoaded() {
                                // Only the loaded and failed-to-load callbacks act on this
                                // provider directly; the others go through
                                // RewardedAdHolder.currentAd, which execute sets.
                                RewardedVideoAdProvider.this.deliverResult(rewardedVideoAd);
                            }

                            @Override
                            public void onRewardedVideoAdOpened() {
                                if (RewardedAdHolder.currentAd != null) {
                                    RewardedAdHolder.currentAd.onAdOpened();
                                }
                            }

                            @Override
                            public void onRewardedVideoStarted() {
                            }

                            @Override
                            public void onRewardedVideoAdClosed() {
                                if (RewardedAdHolder.currentAd != null) {
                                    RewardedAdHolder.currentAd.onAdClosed();
                                }
                                // ListenerHub is notified with placementId on every close, even
                                // when the holder is empty.
                                ListenerHub.getInstance().notifyListeners(placementId);
                            }

                            @Override
                            public void onRewarded(RewardItem rewardItem) {
                                if (RewardedAdHolder.currentAd != null) {
                                    AdOptions adOptions = new AdOptions();
                                    // Copies the reward amount and type into AdOptions; currentAd
                                    // must be an AbstractAdDelegate, or the cast throws.
                                    adOptions.setCount(rewardItem.getAmount());
                                    adOptions.setText(rewardItem.getType());
                                    ((AbstractAdDelegate) RewardedAdHolder.currentAd).notifyRewarded(adOptions);
                                }
                            }

                            @Override
                            public void onRewardedVideoAdLeftApplication() {
                                if (RewardedAdHolder.currentAd != null) {
                                    RewardedAdHolder.currentAd.onLeftApp();
                                }
                            }

                            @Override
                            public void onRewardedVideoAdFailedToLoad(int i) {
                                AdError4 adError;
                                // Maps the raw codes 0 to 3 (internal error, invalid request,
                                // network error, no fill) to AdError4; any other code becomes
                                // OTHER_ERROR.
                                switch (i) {
                                    case 0:
                                        adError = AdError4.INTERNAL_ERROR;
                                        break;
                                    case 1:
                                        adError = AdError4.INVALID_REQUEST;
                                        break;
                                    case 2:
                                        adError = AdError4.NETWORK_ERROR;
                                        break;
                                    case 3:
                                        adError = AdError4.NO_FILL;
                                        break;
                                    default:
                                        adError = AdError4.OTHER_ERROR;
                                }
                                RewardedVideoAdProvider.this.deliverError(adError);
                            }

                            @Override
                            public void onRewardedVideoCompleted() {
                            }
                        });

                        // An instance that is already loaded is delivered at once instead of
                        // sending another request.
                        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
                            deliverResult(rewardedVideoAd);
                        } else {
                            AdRequest.Builder builder = new AdRequest.Builder();
                            if (!PrivacyManager.isConsentGranted()) {
                                Bundle bundle = new Bundle();
                                bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
                            }
                            // adUnitId and the consent extras determine what the SDK requests; the
                            // result arrives through the listener set above.
                            rewardedVideoAd.loadAd(adUnitId, builder.build());
                        }
                    }
                });

            } catch (Exception e) {
            }
        }

        @Override
        public Boolean handleError(AdError4 error) {
            return false;
        }

        @Override
        public AdLoader7<RewardedVideoAd> buildFrom(RewardedVideoAd rewardedAd) {
            // The provider itself is the result, so no separate wrapper object is created.
            return this;
        }

        @Override
        public boolean isValid() {
            long now = System.currentTimeMillis();
            return now < loadedTime || now - loadedTime > cacheDuration;
        }

        @Override
        public void releaseAd() {
            // Clearing the holder stops later SDK callbacks from reaching this provider; the ad
            // itself is not destroyed.
            RewardedAdHolder.currentAd = null;
        }

        @Override
        public void onResume(Context context) {
            // Resume and pause take effect only after requestAd has obtained the instance.
            if (rewardedVideoAd != null) {
                rewardedVideoAd.resume(context);
            }
        }

        @Override
        public void onPause(Context context) {
            if (rewardedVideoAd != null) {
                rewardedVideoAd.pause(context);
            }
        }
    }
}

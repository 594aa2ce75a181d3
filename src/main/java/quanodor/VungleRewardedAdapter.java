/*
 * Plugs Vungle rewarded video into the AdLoader5 framework. Each loadAd builds a new RewardedAd,
 * which initializes Vungle if needed, sets consent and loads the placement named by adUnitId.
 * Playing stores the ad in ActiveAdHolder, and the play callbacks report shown, clicked, rewarded
 * and closed events through that stored ad; releaseAd clears it. ListenerHub listeners under this
 * class's simple name are notified when an ad ends and when a matching activity is created.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleRewardedAdapter extends AdLoader5<AdConfig8, AdLoadListener2> {
    public static final String TAG = StringDecryptor.decrypt("");
    private static final String appIdKey = defPackage.AdManager.getKey() + StringDecryptor.decrypt("");

    private RewardedAd rewardedAd;

    @Override
    public void onContextAttached(Context context) {
        // Unlike the interstitial and native adapters, this one also runs the base class's attach
        // logic.
        super.onContextAttached(context);
        if (isSdkAvailable()) {
            VungleSdkManager.getInstance().init(context);
        }

    }

    @Override
    public String getSourceName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getSourceTag() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public boolean isSdkAvailable() {
        try {
            Class<?> c = Class.forName(StringDecryptor.decrypt(""));
            if (c != null) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Returned by getCloseDelay; it notifies the same ListenerHub key as onAdEnd does.
     */
    ActivityLifecycleListener activityCallbacks = new ActivityLifecycleAdapter() {
        @Override
        public void onCreate(Activity activity) {
            super.onCreate(activity);
            if (activity.getClass().getSimpleName().contains(StringDecryptor.decrypt(""))) {
                ListenerHub.getInstance().notifyListeners(VungleRewardedAdapter.class.getSimpleName());
            }
        }
    };

    @Override
    public ActivityLifecycleListener getCloseDelay() {
        return activityCallbacks;
    }

    @Override
    public void loadAd(Context context, AdConfig8 request, AdLoadListener2 listener) {
        // A new RewardedAd is built on every call, unlike the interstitial adapter, which reuses
        // its first loader.
        final String appId = VungleSdkManager.getInstance().getAppId(context);
        rewardedAd = new RewardedAd(context, request, listener, appId);
        rewardedAd.start5();
    }

    static class RewardedAd extends AdLoader7<RewardedAd> {
        private AdConfig adConfig = new AdConfig();
        /**
         * Playback is posted through this so that Vungle.playAd runs on the main thread.
         */
        private Handler mainHandler = new Handler(Looper.getMainLooper());

        private String appId;

        public RewardedAd(Context context, AdConfig8 request, AdLoadListener2 listener, String appId) {
            super(context, request, listener);
            this.appId = appId;
        }

        @Override
        public boolean isReady() {
            return Vungle.canPlayAd(adUnitId);
        }

        @Override
        public void execute() {
            try {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Vungle.canPlayAd(adUnitId)) {
                            // Stored just before play, so the shared callbacks below can reach the
                            // ad that is playing.
                            ActiveAdHolder.currentAd = RewardedAd.this;
                            Vungle.playAd(adUnitId, adConfig, playCallback);
                        }
                    }
                });
            } catch (Exception ignored) {
            }
        }

        @Override
        public AdLoader7<RewardedAd> buildFrom(RewardedAd rewardedAd2) {
            return this;
        }

        @Override
        public void requestAd() {
            // Same sequence as the interstitial loader: on init success consent is set and then
            // the load starts; if Vungle is already initialized, the load starts at once.
            if (!Vungle.isInitialized()) {
                Vungle.init(appId, context, new InitCallback() {
                    @Override
                    public void onSuccess() {
                        if (!defPackage.PrivacyManager.isConsentGranted()) {
                            Vungle.updateConsentStatus(Vungle.Consent.OPTED_OUT, StringDecryptor.decrypt(""));
                        } else {
                            Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN, StringDecryptor.decrypt(""));
                        }
                        Vungle.loadAd(adUnitId, loadCallback);
                    }

                    @Override
                    public void onError(VungleException exception) {

                    }

                    @Override
                    public void onAutoCacheAdAvailable(String placementId) {

                    }
                });
            } else {
                Vungle.loadAd(adUnitId, loadCallback);
            }
        }

        @Override
        public Boolean handleError(AdError4 error) {
            return false;
        }

        @Override
        public void releaseAd() {
            // After this, play callbacks find null and skip their notifications until another ad
            // is played.
            ActiveAdHolder.currentAd = null;
        }

        private final LoadAdCallback loadCallback = new LoadAdCallback() {
            @Override
            public void onAdLoad(String placementId) {
                deliverResult(RewardedAd.this);
            }

            @Override
            public void onError(String placementId, VungleException exception) {
                try {
                    final AdError4 error;
                    // Codes 0, 1, 8 and 9 have their own errors, and code 2 and any other code
                    // give UNKNOWN_ERROR. Anything thrown here, such as from a null exception,
                    // also gives UNKNOWN_ERROR.
                    switch (exception.getExceptionCode()) {
                        case 0:
                            error = AdError4.CONFIG_ERROR;
                            break;
                        case 1:
                            error = AdError4.NO_FILL;
                            break;
                        case 2:
                            error = AdError4.UNKNOWN_ERROR;
                            break;
                        case 8:
                            error = AdError4.OPERATION_ONGOING;
                            break;
                        case 9:
                            error = AdError4.NOT_INITIALIZED;
                            break;
                        default:
                            error = AdError4.UNKNOWN_ERROR;
                            break;
                    }
                    deliverError(error);
                } catch (Exception ex) {
                    deliverError(AdError4.UNKNOWN_ERROR);
                }
            }
        };
        private final PlayAdCallback playCallback = new PlayAdCallback() {
            @Override
            public void onAdStart(String placementId) {
                // Notifications go through ActiveAdHolder rather than RewardedAd.this, so they
                // reach whichever ad was played last; each is skipped when the holder is empty.
                if (ActiveAdHolder.currentAd != null) {
                    ActiveAdHolder.currentAd.notifyAdShown();
                }
            }

            @Override
            public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
                if (isCTAClicked) {
                    if (ActiveAdHolder.currentAd != null) {
                        ActiveAdHolder.currentAd.notifyAdClicked();
                    }

                }
                // The reward is only given when Vungle reports the video as completed, and it
                // comes before the close. For example, completed and clicked gives clicked,
                // rewarded, closed in that order.
                if (completed) {
                    if (ActiveAdHolder.currentAd != null) {
                        ((AbstractAdDelegate) ActiveAdHolder.currentAd).notifyRewarded(new defPackage.AdOptions());
                    }

                }
                if (ActiveAdHolder.currentAd != null) {
                    ActiveAdHolder.currentAd.notifyAdClosed();
                }
                // Listeners are notified after every ad end, whether or not the video was
                // completed.
                ListenerHub.getInstance().notifyListeners(VungleRewardedAdapter.class.getSimpleName());
            }

            @Override
            public void onError(String placementId, VungleException exception) {
                // Play errors go to this instance directly, not through the holder, and are always
                // UNKNOWN_ERROR.
                deliverError(AdError4.UNKNOWN_ERROR);
            }
        };

    }
}

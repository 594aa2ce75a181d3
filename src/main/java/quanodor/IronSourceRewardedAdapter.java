/*
 * Adapts IronSource demand-only rewarded videos to AdLoader5. loadAd builds and starts an
 * IronSourceRewardedLoader, and its requestAd runs on a background thread to initialize the SDK
 * once, set consent, register a listener, and load or report the ad. execute shows the ad and
 * publishes the loader in IronSourceState.activeRewardedAd. Open, close, reward and click
 * callbacks go to whatever loader is stored there, while load results go to the loader that
 * registered the listener; releaseAd clears that slot. A lifecycle listener returned by
 * getCloseDelay forwards activity start and resume to the current loader and notifies ListenerHub
 * when a matching activity is created.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import bolts.Task;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import defPackage.ActivityTracker;
import defPackage.AdOptions;
import defPackage.PrivacyManager;
import common.SdkKeys;

import java.util.concurrent.Callable;

public class IronSourceRewardedAdapter extends AdLoader5<AdConfig8, AdLoadListener2> {

    public static final String CONFIG_KEY = StringDecryptor.decrypt("");
    private static final String APP_KEY = SdkKeys.getKey() + StringDecryptor.decrypt("");
    private IronSourceRewardedLoader loader;

    static class IronSourceRewardedLoader
            extends AdLoader7<IronSourceRewardedLoader> {

        /**
         * Set only when the ad was already available at request time, which then suppresses later
         * load callbacks.
         */
        private boolean loaded;
        private boolean shown;
        /**
         * Replaced by adUnitId inside requestAd, so isReady and execute query this initial id
         * until a request has run.
         */
        private String instanceId = StringDecryptor.decrypt("");

        public IronSourceRewardedLoader(Context context, AdConfig8 config, AdLoadListener2 listener) {
            super(context, config, listener);
        }

        @Override
        public AdLoader7<IronSourceRewardedLoader> buildFrom(IronSourceRewardedLoader ironSourceRewardedLoader) {
            return this;
        }

        @Override
        public boolean isReady() {
            return IronSource.isISDemandOnlyRewardedVideoAvailable(instanceId);
        }


        @Override
        public void execute() {
            try {
                if (IronSource.isISDemandOnlyRewardedVideoAvailable(instanceId)) {
                    // Published before the show call so that open, reward and close callbacks
                    // fired during the show find this loader. If the call throws, the exception is
                    // swallowed and shown stays false.
                    IronSourceState.activeRewardedAd = this;
                    IronSource.showISDemandOnlyRewardedVideo(instanceId);
                    shown = true;
                }
            } catch (Exception ignore) {
            }
        }

        @Override
        public void releaseAd() {
            // Clearing the slot makes later open, close, reward and click callbacks do nothing for
            // this ad.
            if (IronSourceState.activeRewardedAd != null) {
                IronSourceState.activeRewardedAd = null;
            }
        }

        @Override
        public Boolean handleError(AdError4 adError) {
            return Boolean.FALSE;
        }

        /**
         * Same once-per-process initialization as the interstitial adapter, but with its own flag.
         * It also installs a log listener that writes each SDK message with its tag name and level
         * to Log.d.
         */
        private void initSdk() {
            Activity activity = ActivityTracker.getInstance(context).getActivity();
            if (activity != null && !IronSourceState.rewardedInitialized) {
                String appKey = null;
                try {
                     appKey = MetaDataReader.getMetaString(activity.getApplicationContext(), APP_KEY);
                } catch (Exception ignore) { }

                if (!TextUtils.isEmpty(appKey)) {
                    IronSourceState.rewardedInitialized = true;
                    IronSource.setLogListener(new LogListener() {
                        @Override
                        public void onLog(IronSourceLogger.IronSourceTag ironSourceTag, String s, int i) {
                            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + ironSourceTag.name() + StringDecryptor.decrypt("") + s + StringDecryptor.decrypt("") + i);
                        }
                    });
                    IronSource.initISDemandOnly(activity, appKey, IronSource.AD_UNIT.REWARDED_VIDEO);
                }
            }
        }

        @Override
        public void requestAd() {
            Task.call(new Callable<Void>() {
                @Override
                public Void call() {
                    // Reset on every request so a reused loader starts from a clean state.
                    loaded = false;
                    shown = false;

                    initSdk();

                    instanceId = adUnitId;

                    IronSource.setConsent(PrivacyManager.isConsentGranted());
                    IronSource.setISDemandOnlyRewardedVideoListener(new ISDemandOnlyRewardedVideoListener() {
                        @Override
                        public void onRewardedVideoAdOpened(String s) {
                            if (IronSourceState.activeRewardedAd != null) {
                                IronSourceState.activeRewardedAd.notifyAdOpened();
                            }
                        }

                        @Override
                        public void onRewardedVideoAdClosed(String s) {
                            if (IronSourceState.activeRewardedAd != null) {
                                IronSourceState.activeRewardedAd.notifyAdClosed();
                            }
                            // ListenerHub is notified with config.language on every close, even
                            // when no active ad is stored.
                            ListenerHub.getInstance().notifyListeners(config.language);
                        }

                        @Override
                        public void onRewardedVideoAdLoadSuccess(String s) {
                            // Delivers only for this loader's ad unit, before anything was shown,
                            // and only if the cached path below hasn't already delivered. This
                            // prevents a second result for the same request.
                            if (!shown && s.equals(getAdUnitId()) && !loaded) {
                                deliverResult(IronSourceRewardedLoader.this);
                            }
                        }

                        @Override
                        public void onRewardedVideoAdLoadFailed(String s, IronSourceError ironSourceError) {
                            // After a cached delivery, later load failures are ignored.
                            if (!loaded) {
                                reportError(ironSourceError);
                            }
                        }

                        @Override
                        public void onRewardedVideoAdRewarded(String s) {
                            if (IronSourceState.activeRewardedAd != null) {
                                // The cast requires the stored loader to be an AbstractAdDelegate;
                                // the reward is sent with a fresh default AdOptions.
                                AdOptions options = new AdOptions();
                                ((AbstractAdDelegate) IronSourceState.activeRewardedAd).notifyRewarded(options);
                            }
                        }

                        @Override
                        public void onRewardedVideoAdShowFailed(String s, IronSourceError ironSourceError) {
                            if (!loaded) {
                                reportError(ironSourceError);
                            }
                        }

                        @Override
                        public void onRewardedVideoAdClicked(String s) {
                            if (IronSourceState.activeRewardedAd != null) {
                                IronSourceState.activeRewardedAd.notifyAdClicked();
                            }
                        }

                        // Maps 509 to NO_FILL, 524 to PLACEMENT_CAPPED, 520 to NETWORK_ERROR and
                        // 526 to SESSION_CAPPED; unlike the interstitial mapping, 510 falls to
                        // UNSPECIFIED here.
                        private void reportError(IronSourceError ironSourceError) {
                            int code = ironSourceError.getErrorCode();

                            AdError4 adError;
                            switch (code) {
                                case 509:
                                    adError = AdError4.NO_FILL;
                                    break;
                                case 524:
                                    adError = AdError4.PLACEMENT_CAPPED;
                                    break;
                                case 520:
                                    adError = AdError4.NETWORK_ERROR;
                                    break;
                                case 526:
                                    adError = AdError4.SESSION_CAPPED;
                                    break;
                                default:
                                    adError = AdError4.UNSPECIFIED;
                                    break;
                            }

                            deliverError(adError);
                        }
                    });

                    if (IronSource.isISDemandOnlyRewardedVideoAvailable(instanceId)) {
                        // Marked loaded before delivering, so the success and failure callbacks
                        // registered above ignore this request.
                        loaded = true;
                        deliverResult(IronSourceRewardedLoader.this);
                    } else {
                        IronSource.loadISDemandOnlyRewardedVideo(instanceId);
                    }

                    return null;
                }
            }, Task.BACKGROUND_EXECUTOR);
        }


    }

    /**
     * The loader exists only after loadAd, hence the null checks. Both onStart and onResume
     * forward to loader.onResume.
     */
    ActivityLifecycleListener lifecycleListener = new ActivityLifecycleAdapter() {

        @Override
        public void onCreate(Activity activity) {
            super.onCreate(activity);
            // Creation of an activity whose simple class name contains the decrypted fragment
            // notifies ListenerHub with the value of getLoadDuration.
            if (activity.getClass().getSimpleName().contains(StringDecryptor.decrypt(""))) {
                ListenerHub.getInstance().notifyListeners(getLoadDuration());
            }
        }

        @Override
        public void onStart(Activity activity) {
            if (loader != null) {
                loader.onResume(activity);
            }
        }

        @Override
        public void onResume(Activity activity) {
            if (loader != null) {
                loader.onResume(activity);
            }
        }
    };

    @Override
    public void onContextAttached(Context context) {
        super.onContextAttached(context);
    }

    @Override
    public void onActivityAttached(Activity activity) {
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
            return Class.forName(StringDecryptor.decrypt("")) != null;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public ActivityLifecycleListener getCloseDelay() {
        // Returns the same listener instance on every call, so registering it twice registers one
        // object.
        return lifecycleListener;
    }

    @Override
    public void loadAd(Context context, AdConfig8 adConfig, AdLoadListener2 callback) {
        // Replaces the loader, so lifecycle forwarding goes to the newest request from here on.
        loader = new IronSourceRewardedLoader(context, adConfig, callback);
        loader.start5();
    }

}

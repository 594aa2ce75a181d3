/*
 * Adapts AdColony rewarded video to the loader framework. Each loadAd resolves the app id once
 * into an adapter field, then creates a fresh inner ad and starts it. The inner ad configures
 * AdColony and installs a global reward listener. It requests an interstitial for its ad unit only
 * when none is held or the held one has expired. Show, click, close and reward callbacks go to
 * whichever ad is recorded in RewardedAdHolder.current; execute sets that just before showing and
 * releaseAd clears it. The adapter also exposes an activity listener that signals ListenerHub when
 * a matching activity is created.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;

import defPackage.ActivityTracker;
import defPackage.AdManager;
import defPackage.AdOptions;
import defPackage.PrivacyManager;

public class AdColonyRewardedAdapter extends AdLoader5<AdConfig8, AdLoadListener2> {
    public static final String VERSION = StringDecryptor.decrypt("");
    private AdColonyRewardedAd loader;
    /**
     * Cached on the adapter across loads, so each new inner ad receives the id found by the first
     * successful lookup.
     */
    private String appId;
    /**
     * Used as the preference key, and also as the manifest metadata key that supplies the default
     * value.
     */
    private static final String cacheKey = AdManager.getKey() + StringDecryptor.decrypt("");

    @Override
    public String getSourceTag() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getSourceName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public boolean isSdkAvailable() {
        try {
            Class<?> clazz = Class.forName(StringDecryptor.decrypt(""));
            if (clazz != null) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    @Override
    public ActivityLifecycleListener getLifecycleListener() {
        return activityListener;
    }

    @Override
    public void loadAd(Context context, AdConfig8 adConfig, AdLoadListener2 adLoadListener) {
        // Looked up only while unset. A failure is printed and leaves appId unchanged, in which
        // case the inner ad's requestAd reports MISSING_APP_ID.
        if (TextUtils.isEmpty(appId) || StringDecryptor.decrypt("").equals(appId)) {
            try {
                appId = PreferenceStore.getInstance(context).getString15(cacheKey, MetaDataReader.getMetaString(context, cacheKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A new inner ad is built on every load and replaces the reference held in loader.
        loader = new AdColonyRewardedAd(context, adConfig, adLoadListener, appId);
        loader.start5();
    }

    @Override
    public void onContextAttached(Context context) {
        super.onContextAttached(context);
    }

    /**
     * When any activity is created whose simple class name contains the configured fragment, this
     * broadcasts the adapter's source tag through ListenerHub.
     */
    ActivityLifecycleListener activityListener = new ActivityLifecycleAdapter() {
        @Override
        public void onCreate(Activity activity) {
            super.onCreate(activity);
            if (activity.getClass().getSimpleName().contains(StringDecryptor.decrypt("")))
                ListenerHub.getInstance().notifyListeners(AdColonyRewardedAdapter.this.getSourceTag());
        }
    };


    static class AdColonyRewardedAd extends AdLoader7<AdColonyRewardedAd> {
        private Handler handler = new Handler(Looper.getMainLooper());
        private boolean loaded;
        private AdColonyInterstitial interstitial;

        /**
         * AdColony reports rewards through a global listener rather than per ad, so the reward is
         * routed to RewardedAdHolder.current. The cast throws ClassCastException if that holder is
         * not an AbstractAdDelegate.
         */
        private AdColonyRewardListener rewardListener = new AdColonyRewardListener() {

            @Override
            public void onReward(AdColonyReward adColonyReward) {
                AdOptions options = new AdOptions();
                if (RewardedAdHolder.current != null) {
                    ((AbstractAdDelegate) RewardedAdHolder.current).notifyRewarded(options);
                }
            }
        };

        private AdColonyInterstitialListener interstitialListener = new AdColonyInterstitialListener() {

            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                interstitial = ad;
                loaded = true;
                // Unlike the interstitial adapter, the result delivered here is this loader, not
                // the AdColony object.
                deliverResult(AdColonyRewardedAd.this);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                super.onRequestNotFilled(zone);
                deliverError(AdError4.NO_FILL);
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                super.onOpened(ad);
                if (RewardedAdHolder.current != null) {
                    RewardedAdHolder.current.notifyShown();
                }
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                super.onClosed(ad);
                if (RewardedAdHolder.current != null) {
                    RewardedAdHolder.current.notifyClosed();
                }
                // After the close is forwarded, ListenerHub is notified with the config's language
                // field.
                ListenerHub.getInstance().notifyListeners(config.language);
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                // The request reuses this same listener, so a refill arrives through
                // onRequestFilled and replaces the held interstitial.
                super.onExpiring(ad);
                // Request a fresh ad as soon as the current one expires
                AdColony.requestInterstitial(adUnitId, this);
            }

            @Override
            public void onClicked(AdColonyInterstitial ad) {
                super.onClicked(ad);
                if (RewardedAdHolder.current != null) {
                    RewardedAdHolder.current.notifyClicked();
                }
            }


        };

        private String appId;

        public AdColonyRewardedAd(Context context, AdConfig8 adConfig, AdLoadListener2 adLoadListener, String appId) {
            super(context, adConfig, adLoadListener);

            this.appId = appId;
        }

        @Override
        public boolean isReady() {
            return loaded;
        }

        @Override
        public void execute() {
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Shows only a held ad that has not expired. Recording this loader as
                        // current before show() is what lets the global reward listener and the
                        // callbacks above reach it.
                        if (interstitial != null && !interstitial.isExpired()) {
                            RewardedAdHolder.current = AdColonyRewardedAd.this;
                            interstitial.show();
                        }
                    }
                });
            } catch (Exception ignored) {
            }
        }

        @Override
        public void requestAd() {

            // The activity is checked before the app id, so a missing activity is reported even
            // when the id is also absent.
            Activity act = ActivityTracker.getInstance(context).getActivity();

            if (act == null) {
                deliverError(AdError4.NO_ACTIVITY);
                return;
            }

            if (TextUtils.isEmpty(appId) || StringDecryptor.decrypt("").equals(appId)) {
                deliverError(AdError4.MISSING_APP_ID);
                return;
            }

            String consent;
            boolean hasConsent;
            if (PrivacyManager.isConsentGranted()) {
                consent = StringDecryptor.decrypt("");
                hasConsent = true;
            } else {
                consent = StringDecryptor.decrypt("");
                hasConsent = false;
            }
            AdColonyAppOptions appOptions = new AdColonyAppOptions()
                    .setGDPRConsentString(consent)
                    .setGDPRRequired(hasConsent);
            // adUnitId serves as the zone id for both the configure call and the request.
            AdColony.configure(act, appOptions, appId, adUnitId);
            // The reward listener is global to AdColony, so it is set again on every request and
            // replaces any earlier one.
            AdColony.setRewardListener(rewardListener);
            // A held ad that has not expired is kept. No new request is made, and nothing is
            // delivered from this method in that case.
            if (interstitial == null || interstitial.isExpired()) {
                AdColony.requestInterstitial(adUnitId, interstitialListener);
            }
        }

        @Override
        public Boolean handleError(AdError4 error) {
            // Returns false for every error.
            return false;
        }

        @Override
        public void releaseAd() {
            if (interstitial != null) {
                // The global reward listener is cleared only when an interstitial is held, but
                // current is cleared in every case.
                AdColony.setRewardListener(null);
                interstitial.destroy();
            }
            RewardedAdHolder.current = null;
        }

        @Override
        public boolean isExpired() {
            if (interstitial != null) {
                return interstitial.isExpired();
            }
            return super.isExpired();
        }

        @Override
        public AdLoader7<AdColonyRewardedAd> buildFrom(AdColonyRewardedAd element) {
            // Returns this loader unchanged, since its state already lives in its fields.
            return this;
        }


    }
}

/*
 * Adapts AdColony interstitials to the loader framework. The outer adapter reports its source,
 * checks that the SDK class can be loaded, and hands every load to one inner ad that it creates
 * lazily. The inner ad guards each request with two shared counters: one for a pending request and
 * one for a filled ad that is not yet closed. It then reads the app id, configures AdColony with
 * consent flags and requests an interstitial. The interstitial's listener drives the result, show,
 * click and close notifications. Showing is posted to the main thread and only happens after a
 * fill has set the loaded flag.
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
import com.adcolony.sdk.AdColonyZone;

import defPackage.ActivityTracker;
import defPackage.AdManager;
import defPackage.ClickCounter;
import defPackage.ImpressionCounter;
import defPackage.PrivacyManager;

public class AdColonyInterstitialAdapter extends AdLoader5<AdConfig6, LoadListener3> {
    public static final String VERSION = StringDecryptor.decrypt("");
    private AdColonyInterstitialAd interstitialAd;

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
        // Class.forName either returns a non-null class or throws, so this returns true exactly
        // when the named class loads. Any Throwable, including a linkage error, gives false.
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
    public void loadAd(Context context, AdConfig6 adConfig, LoadListener3 adLoadListener) {
        // The inner ad is created once and then reused, so the context, config and listener from
        // the first call stay in effect for every later load.
        if (interstitialAd == null) {
            interstitialAd = new AdColonyInterstitialAd(context, adConfig, adLoadListener);
        }
        interstitialAd.start5();
    }

    /**
     * Holds one AdColony interstitial and its readiness. The loaded flag is set only by a fill and
     * is cleared at the start of each new request.
     */
    static class AdColonyInterstitialAd extends AbstractAdLoader<AdColonyInterstitial> {
        public static final String VERSION = StringDecryptor.decrypt("");
        /**
         * The same key is used both to look up the stored preference and to look up the manifest
         * metadata value that serves as its default.
         */
        private static final String cacheKey = AdManager.getKey() + StringDecryptor.decrypt("");
        private boolean loaded;
        private AdColonyInterstitial interstitial;
        private String appId;
        /**
         * Bound to the main looper, so the show call in execute runs on the UI thread whichever
         * thread calls execute.
         */
        private Handler handler = new Handler(Looper.getMainLooper());
        AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                // A fill marks the ad ready and hands it to the framework. It then moves the
                // bookkeeping from "request pending" to "ad not yet closed": the not-closed count
                // goes up and the pending count goes down, undoing the increment made at the end
                // of startRequest.
                if (ad != null) {
                    interstitial = ad;
                    loaded = true;
                    deliverResult(ad);

                    ImpressionCounter.getInstance().increment(StringDecryptor.decrypt(""));
                    ClickCounter.getInstance().decrement(StringDecryptor.decrypt(""));
                }
            }

            @Override
            public void onClicked(AdColonyInterstitial ad) {
                super.onClicked(ad);
                notifyClicked();
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                super.onOpened(ad);
                notifyShown();
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                super.onClosed(ad);
                notifyClosed();
                // Releasing the not-closed count here is what lets the next startRequest pass its
                // first check instead of failing with PREVIOUS_AD_NOT_CLOSED.
                ImpressionCounter.getInstance().decrement(StringDecryptor.decrypt(""));
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                super.onRequestNotFilled(zone);
                // Clearing the pending count matters here. Without the decrement, every later
                // request would be refused with REQUEST_IN_PROGRESS.
                deliverError(AdError4.NO_FILL);
                ClickCounter.getInstance().decrement(StringDecryptor.decrypt(""));
            }
        };
        private Context context;

        public AdColonyInterstitialAd(Context context, AdConfig6 adConfig, LoadListener3 adLoadListener) {
            super(context, adConfig, adLoadListener);
            this.context = context;
        }


        @Override
        public boolean isReady() {
            // True only after onRequestFilled, and only until the next startRequest resets the
            // flag.
            return loaded;
        }

        @Override
        public void execute() {
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing happens unless an ad was filled. notifyShown is sent right after
                        // show() whatever it returns. When show() returns false, a close is sent
                        // as well, so listeners still receive a shown/closed pair.
                        if (interstitial != null && loaded) {
                            boolean shown = interstitial.show();
                            notifyShown();
                            if (shown) {
                                ActivityTracker2.getInstance().applyTransition();
                            } else {
                                notifyClosed();
                            }
                        }
                    }
                });
            } catch (Exception ignored) {
            }
        }

        @Override
        public void cancelRequest() {
            // Destroys the held interstitial. The loaded flag and the shared counters are not
            // touched here.
            if (interstitial != null) {
                interstitial.destroy();
            }
        }

        @Override
        public void startRequest() {
            // An earlier ad that was filled but not yet closed blocks a new request
            if (ImpressionCounter.getInstance().getCount(StringDecryptor.decrypt("")) >= 1) {
                deliverError(AdError4.PREVIOUS_AD_NOT_CLOSED);
                return;
            }

            // A request that is still pending blocks a new one
            if (ClickCounter.getInstance().getCount(StringDecryptor.decrypt("")) >= 1) {
                deliverError(AdError4.REQUEST_IN_PROGRESS);
                return;
            }

            // Reset before the checks below, so a request that fails early leaves the ad reported
            // as not ready.
            loaded = false;
            // The app id is looked up only while it is unset, and is then kept in the field for
            // later requests. The stored preference wins; the manifest metadata under the same key
            // is its default. An exception leaves the field as it was.
            if (TextUtils.isEmpty(appId) || StringDecryptor.decrypt("").equals(appId)) {
                try {
                    appId = PreferenceStore.getInstance(context).getString15(cacheKey, MetaDataReader.getMetaString(context, cacheKey));
                } catch (Exception ignored) {
                }
            }

            if (TextUtils.isEmpty(appId) || StringDecryptor.decrypt("").equals(appId)) {
                deliverError(AdError4.MISSING_APP_ID);
                return;
            }

            // AdColony.configure needs an Activity, so without a current one the request fails
            // with NO_ACTIVITY before the SDK is touched.
            Activity act = ActivityTracker.getInstance(context).getActivity();
            if (act == null) {
                deliverError(AdError4.NO_ACTIVITY);
                return;
            }

            String consent;
            boolean hasConsent;
            // One privacy check chooses both the consent string and the GDPR-required flag. The
            // flag is true only when consent is granted.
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
            // getToken() is used as the zone id for both the configure call and the interstitial
            // request.
            AdColony.configure(act, appOptions, appId, getToken());
            AdColony.requestInterstitial(getToken(), listener);

            // Counted only after the request has been issued; the fill or no-fill callback undoes
            // it. The early returns above leave both counters unchanged.
            ClickCounter.getInstance().increment(StringDecryptor.decrypt(""));
        }


        @Override
        public void beforeLoad() {

        }

        @Override
        public boolean isExpired() {
            // Once an interstitial is held, AdColony's own expiry decides; before that, the base
            // class rule applies.
            if (interstitial != null) {
                return interstitial.isExpired();
            }
            return super.isExpired();
        }

        @Override
        public AbstractAdLoader<AdColonyInterstitial> buildFrom(AdColonyInterstitial element) {
            // Returns this ad itself, because the loaded interstitial is kept in a field rather
            // than wrapped in a new object.
            return this;
        }


        @Override
        public boolean handleError(AdError4 error) {
            // Returns false for every error.
            return false;
        }
    }
}

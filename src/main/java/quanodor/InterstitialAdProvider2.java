/*
 * Facebook Audience Network interstitial provider. Each load builds a FacebookInterstitialLoader
 * and starts it. The loader creates an InterstitialAd for its token and maps the SDK callbacks
 * onto the base loader's result, error, displayed, clicked and dismissed paths. It shows the ad on
 * the main thread. Clicks are timed from display and reported both as a named event and as an
 * ActivityTimer record.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import defPackage.ActivityTimer;
import defPackage.RatePrompter;

public class InterstitialAdProvider2 extends AdLoader5<AdConfig6, LoadListener3> {


    private static final String KEY = StringDecryptor.decrypt("");
    /**
     * Replaced on every load; the previous loader is not cancelled here.
     */
    private FacebookInterstitialLoader mLoader;

    @Override
    public void onContextAttached(Context context) {
        super.onContextAttached(context);
    }

    @Override
    public String getLoadDuration() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getShowDelay() {
        return StringDecryptor.decrypt("");
    }

    /**
     * True only when a class with the decrypted name can be loaded; any Throwable, including a
     * missing class, gives false.
     */
    @Override
    public boolean getClickDelay() {
        try {
            return Class.forName(StringDecryptor.decrypt("")) != null;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void load(Context context, AdConfig6 config, LoadListener3 request) {
        mLoader = new FacebookInterstitialLoader(context, config, request);
        mLoader.start5();
    }



    static class FacebookInterstitialLoader extends AbstractAdLoader<InterstitialAd> {

        /**
         * Stays 0 until onInterstitialDisplayed. A click is timed against it; for example,
         * displayed at 1000 and clicked at 4500 reports a duration of 3500 ms.
         */
        private long showTime;
        private long clickTime;
        /**
         * Bound to the main looper so that show runs on the UI thread whatever thread calls
         * execute.
         */
        private Handler uiHandler = new Handler(Looper.getMainLooper());

        private InterstitialAd interstitialAd;

        public FacebookInterstitialLoader(Context context, AdConfig6 config, LoadListener3 request) {
            super(context, config, request);
        }

        @Override
        public boolean isReady() {
            return interstitialAd != null && interstitialAd.isAdLoaded();
        }

        /**
         * Returns false, so no error is consumed by this loader.
         */
        @Override
        public boolean handleError(AdError4 error) {
            return false;
        }

        /**
         * The loaded check is repeated inside the posted runnable, so nothing is shown if the ad
         * was not loaded when the runnable runs; an exception from post is swallowed.
         */
        @Override
        public void execute() {
            try {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(interstitialAd!=null && interstitialAd.isAdLoaded()){
                            interstitialAd.show();
                        }
                    }
                });
            } catch (Exception failed) {
            }
        }

        @Override
        public void cancel() {
            if(interstitialAd!=null){
                interstitialAd.destroy();
            }
        }


        /**
         * The listener is attached before loadAd, so no SDK callback can arrive unobserved.
         */
        @Override
        public void startRequest() {
            interstitialAd = new InterstitialAd(context, token);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    // Codes outside the cases stay UNSPECIFIED_ERROR. For example, 1001 maps to
                    // NO_FILL and 3001 to MEDIATION_ERROR.
                    AdError4 errorObj = AdError4.UNSPECIFIED_ERROR;
                    switch (error.getErrorCode()) {
                        case 1000:
                            errorObj = AdError4.NETWORK_ERROR;
                            break;
                        case 1001:
                            errorObj = AdError4.NO_FILL;
                            break;
                        case 1002:
                            errorObj = AdError4.LOAD_TOO_FREQUENTLY;
                            break;
                        case 2000:
                            errorObj = AdError4.SERVER_ERROR;
                            break;
                        case 2001:
                            errorObj = AdError4.INTERNAL_ERROR;
                            break;
                        case 3001:
                            errorObj = AdError4.MEDIATION_ERROR;
                            break;
                    }
                    deliverError(errorObj);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // buildFrom returns this loader, so the loader itself is the delivered result.
                    deliverResult(interstitialAd);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // The click time is stored first, because both the duration report and the
                    // ActivityTimer record read it.
                    clickTime = System.currentTimeMillis();
                    reportDuration(clickTime-showTime);
                    pushClickEvent();
                    notifyClicked();
                }

                private void pushClickEvent() {
                    NativeAdInfo info = new NativeAdInfo();
                    info.title = config.trackingId;
                    info.body = token;
                    info.id = config.sourceId;
                    info.timestamp = clickTime;
                    info.iconUrl = StringDecryptor.decrypt("");
                    info.coverUrl = StringDecryptor.decrypt("");
                    ActivityTimer.push(info);
                }

                private void reportDuration(long duration) {
                    Bundle b = new Bundle();
                    b.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    b.putString(StringDecryptor.decrypt(""), config.sourceId);
                    b.putLong(StringDecryptor.decrypt(""), duration);
                    b.putString(StringDecryptor.decrypt(""), config.trackingId);
                    b.putString(StringDecryptor.decrypt(""), token);
                    b.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    EventDispatcher3.reportNamedEvent(StringDecryptor.decrypt(""), b);
                }

                // Each logged impression asks RatePrompter to show, passing the app context and
                // the ad's placement id.
                @Override
                public void onLoggingImpression(Ad ad) {
                    RatePrompter.getInstance().show(DeviceIds.getAppContext(), ad.getPlacementId());
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    showTime = System.currentTimeMillis();
                    notifyDisplayed();
                }

                // Dismissal completes the task through dispatchEvent.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    dispatchEvent();
                }
            });
            interstitialAd.loadAd();
        }

        /**
         * Once an InterstitialAd exists, its isAdInvalidated result is returned as is; the
         * inherited check applies only before startRequest.
         */
        @Override
        public boolean isValid() {
            if (interstitialAd != null) {
                return interstitialAd.isAdInvalidated();
            }
            return super.isValid();
        }

        /**
         * Left empty; releasing the SDK ad happens in cancel.
         */
        @Override
        public void cancelRequest() {

        }

        @Override
        public AbstractAdLoader<InterstitialAd> buildFrom(InterstitialAd interstitialAd) {
            return this;
        }
    }


}

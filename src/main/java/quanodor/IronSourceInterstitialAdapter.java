/*
 * Adapts IronSource demand-only interstitials to the AdLoader5 interface. loadAd creates and
 * starts an IronSourceInterstitialLoader, whose startRequest guards against duplicate work with
 * two shared counters. It then initializes the SDK on a background thread, registers a listener,
 * and either reports an ad that is already ready or asks IronSource to load one. Listener
 * callbacks flow into onAdReady and onLoadError, which deliver the result or an AdError4 and
 * adjust the counters; execute later shows the ad for the same instance id. The once-only init
 * flag lives in IronSourceState.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import bolts.Task;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;

import defPackage.ActivityTracker;
import defPackage.ClickCounter;
import defPackage.ImpressionCounter;
import defPackage.PrivacyManager;
import common.SdkKeys;

import java.util.concurrent.Callable;

public class IronSourceInterstitialAdapter extends AdLoader5<AdConfig6, LoadListener3> {
    private static final String CONFIG_KEY = StringDecryptor.decrypt("");
    private IronSourceInterstitialLoader loader;

    static class IronSourceInterstitialLoader extends AbstractAdLoader<IronSourceInterstitialLoader> {
        /**
         * Replaced by token inside the background task, so isReady and execute query this initial
         * id until a request has run.
         */
        private String instanceId = StringDecryptor.decrypt("");
        private Handler mainHandler = new Handler(Looper.getMainLooper());
        public IronSourceInterstitialLoader(Context context, AdConfig6 config, LoadListener3 listener) {
            super(context, config, listener);
        }

        @Override
        public AbstractAdLoader<IronSourceInterstitialLoader> buildFrom(IronSourceInterstitialLoader ironSourceInterstitialLoader) {
            return this;
        }

        @Override
        public boolean isReady() {
            return IronSource.isISDemandOnlyInterstitialReady(instanceId);
        }

        @Override
        public void execute() {
            // When nothing is ready, the show request is dropped without reporting an error to the
            // caller.
            if (!IronSource.isISDemandOnlyInterstitialReady(instanceId)) {
                return;
            }

            IronSource.showISDemandOnlyInterstitial(instanceId);
        }

        @Override
        public boolean handleError(AdError4 adError) {
            return false;
        }

        /**
         * Initializes the SDK for interstitials at most once per process. It needs a current
         * activity from ActivityTracker and a non-empty value read under APP_KEY. A failed read is
         * swallowed and leaves appKey null, so initialization is skipped and retried on the next
         * request.
         */
        private void load() {
            Activity activity = ActivityTracker.getInstance(context).getActivity();
            if (activity != null && !IronSourceState.interstitialInitialized) {
                String appKey = null;
                try {
                    appKey = MetaDataReader.getMetaString(activity.getApplicationContext(), APP_KEY);
                } catch (Exception ignore) { }
                if (!TextUtils.isEmpty(appKey)) {
                    // Set before the init call, so a later request won't call initISDemandOnly
                    // again even if this call throws.
                    IronSourceState.interstitialInitialized = true;
                    IronSource.initISDemandOnly(activity, appKey, IronSource.AD_UNIT.INTERSTITIAL);
                }
            }
        }

        @Override
        public void startRequest() {
            // The impression count rises in onAdReady and falls when the ad closes, so any value
            // of 1 or more means a loaded ad is still waiting and this request fails with
            // ALREADY_LOADED.
            int impressionCount = ImpressionCounter.getInstance().getCount(StringDecryptor.decrypt(""));
            if (impressionCount >= 1) {
                deliverError(AdError4.ALREADY_LOADED);
                return;
            }

            // The click count marks a request in flight. It is incremented just below and
            // decremented on ready or error, so a nonzero value rejects an overlapping request.
            int clickCount = ClickCounter.getInstance().getCount(StringDecryptor.decrypt(""));
            if (clickCount >= 1) {
                deliverError(AdError4.ALREADY_LOADING);
                return;
            }

            ClickCounter.getInstance().increment(StringDecryptor.decrypt(""));

            // The SDK work runs on the Bolts background executor, and startRequest returns before
            // any result is known.
            Task.call(new Callable<Void>() {
                @Override
                public Void call() {
                    load();

                    instanceId = token;

                    IronSource.setConsent(PrivacyManager.isConsentGranted());
                    // The listener is set on the IronSource singleton, so each request replaces
                    // the listener registered by any earlier loader.
                    IronSource.setISDemandOnlyInterstitialListener(new ISDemandOnlyInterstitialListener() {
                        @Override
                        public void onInterstitialAdReady(String s) {
                            // Only the ready callback filters on the instance id; failure, open,
                            // close and click callbacks are acted on whatever instance they name.
                            if (instanceId.equals(s)) {
                                onAdReady();
                            }
                        }

                        @Override
                        public void onInterstitialAdLoadFailed(String s, IronSourceError ironSourceError) {
                            onLoadError(ironSourceError);
                        }

                        @Override
                        public void onInterstitialAdOpened(String instanceId) {
                            notifyAdOpened();
                        }

                        @Override
                        public void onInterstitialAdClosed(String s) {
                            notifyAdClosed();
                            // Closing releases the impression count, which lets a later
                            // startRequest pass the ALREADY_LOADED check.
                            ImpressionCounter.getInstance().decrement(StringDecryptor.decrypt(""));
                        }

                        @Override
                        public void onInterstitialAdShowFailed(String s, IronSourceError ironSourceError) {
                            // Show failures go through the same error mapping as load failures.
                            onLoadError(ironSourceError);
                        }

                        @Override
                        public void onInterstitialAdClicked(String s) {
                            notifyAdClicked();
                        }
                    });
                    // An ad IronSource already holds is reported at once without another load.
                    if (IronSource.isISDemandOnlyInterstitialReady(instanceId)) {
                        onAdReady();
                    } else {
                        IronSource.loadISDemandOnlyInterstitial(instanceId);
                    }

                    return null;
                }
            }, Task.BACKGROUND_EXECUTOR);
        }

        /**
         * Delivers first, then moves the request from in-flight to loaded: counts of (impression
         * 0, click 1) become (1, 0).
         */
        private void onAdReady() {
            deliverResult(this);
            ImpressionCounter.getInstance().increment(StringDecryptor.decrypt(""));
            ClickCounter.getInstance().decrement(StringDecryptor.decrypt(""));
        }

        /**
         * Maps 509 to NO_FILL, 520 to NETWORK_ERROR, 510 to LOAD_FAILED and 526 to SESSION_CAPPED,
         * and anything else to UNSPECIFIED.
         */
        private void onLoadError(IronSourceError error) {
            int code = error.getErrorCode();
            AdError4 adError;
            switch (code) {
                case 509:
                    adError = AdError4.NO_FILL;
                    break;
                case 520:
                    adError = AdError4.NETWORK_ERROR;
                    break;
                case 510:
                    adError = AdError4.LOAD_FAILED;
                    break;
                case 526:
                    adError = AdError4.SESSION_CAPPED;
                    break;
                default:
                    adError = AdError4.UNSPECIFIED;
                    break;
            }
            deliverError(adError);
            // Clears the in-flight marker so a new request can start.
            ClickCounter.getInstance().decrement(StringDecryptor.decrypt(""));
        }

        @Override
        public void cancel() {
        }

        @Override
        public void cancelRequest() {

        }
    }

    /**
     * The name passed to MetaDataReader in load, made from SdkKeys.getKey() plus a decrypted
     * suffix.
     */
    private static final String APP_KEY = SdkKeys.getKey() + StringDecryptor.decrypt("");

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
            // True only when the class named by the decrypted string loads; any Throwable, such as
            // ClassNotFoundException or a linkage error, yields false.
            return Class.forName(StringDecryptor.decrypt("")) != null;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void onContextAttached(Context context) {
        super.onContextAttached(context);
    }

    @Override
    public void onActivityAttached(Activity activity) {
    }

    @Override
    public void loadAd(Context context, AdConfig6 adConfig, LoadListener3 callback) {
        // Each call replaces the previous loader field.
        loader = new IronSourceInterstitialLoader(context, adConfig, callback);
        loader.start5();
    }

}

/*
 * Plugs Vungle interstitial ads into the AdLoader5 framework. Attaching a context starts the
 * shared Vungle SDK when its class is present, and loadAd builds one InterstitialAd2 on first use
 * and starts it. InterstitialAd2 initializes Vungle if needed, setting consent before loading the
 * placement named by token, and maps load errors to AdError4 values. It plays the ad on the main
 * thread and turns Vungle play callbacks into shown, clicked and closed notifications.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleInterstitialAdapter extends AdLoader5<AdConfig6, LoadListener3> {

    public static final String TAG = StringDecryptor.decrypt("");
    private static final String appIdKey = defPackage.AdManager.getKey() + StringDecryptor.decrypt("");

    /**
     * Created once and reused: later loadAd calls restart this same loader, so the request and
     * listener passed to those later calls are not used.
     */
    private InterstitialAd2 interstitialAdapter;

    @Override
    public void onContextAttached(Context context) {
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
            // Availability depends only on whether the class loads by name; a missing class throws
            // and yields false.
            Class<?> c = Class.forName(StringDecryptor.decrypt(""));
            if (c != null) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    @Override
    public void loadAd(Context context, AdConfig6 request, LoadListener3 listener) {
        if (interstitialAdapter == null) {
            // The app id comes from VungleSdkManager, which caches it after the first non-empty
            // lookup.
            final String appId = VungleSdkManager.getInstance().getAppId(context);
            interstitialAdapter = new InterstitialAd2(context, request, listener, appId);
        }
        interstitialAdapter.start5();
    }

    static class InterstitialAd2 extends AbstractAdLoader<InterstitialAd2> {

        /**
         * Lets execute post playback to the main thread, whatever thread it is called from.
         */
        private Handler mainHandler = new Handler(Looper.getMainLooper());
        /**
         * Default Vungle play settings, reused for every play of this loader.
         */
        private AdConfig adConfig = new AdConfig();
        private String appId;

        public InterstitialAd2(Context context, AdConfig6 request, LoadListener3 listener, String appId) {
            super(context, request, listener);
            this.appId = appId;
        }

        @Override
        public boolean handleError(AdError4 error) {
            return false;
        }

        @Override
        public void startRequest() {
            // If Vungle is already initialized the load starts at once; otherwise the load runs
            // only from the init success callback.
            if (!Vungle.isInitialized()) {
                Vungle.init(appId, context, new InitCallback() {
                    @Override
                    public void onSuccess() {
                        // Consent is set before the first load, so the request follows the user's
                        // current choice.
                        if (!defPackage.PrivacyManager.isConsentGranted()) {
                            Vungle.updateConsentStatus(Vungle.Consent.OPTED_OUT, StringDecryptor.decrypt(""));
                        } else {
                            Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN, StringDecryptor.decrypt(""));
                        }
                        Vungle.loadAd(token, loadCallback);
                    }

                    @Override
                    public void onError(VungleException exception) {

                    }

                    @Override
                    public void onAutoCacheAdAvailable(String placementId) {

                    }
                });
            } else {
                Vungle.loadAd(token, loadCallback);
            }
        }

        @Override
        public boolean isReady() {
            // Readiness is asked of Vungle each time rather than stored here.
            return Vungle.canPlayAd(token);
        }

        @Override
        public void execute() {
            try {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again inside the posted task, because the ad can stop being
                        // playable between the post and the run.
                        if (Vungle.canPlayAd(token)) {
                            Vungle.playAd(token, adConfig, playCallback);
                        }
                    }
                });
            } catch (Exception ignore) {
            }
        }

        @Override
        public AbstractAdLoader<InterstitialAd2> buildFrom(InterstitialAd2 interstitialAd2) {
            return this;
        }

        @Override
        public void cancelRequest() {

        }

        private final LoadAdCallback loadCallback = new LoadAdCallback() {
            @Override
            public void onAdLoad(String placementId) {
                // Hands this loader to the framework as the loaded result.
                deliverResult(InterstitialAd2.this);
            }

            @Override
            public void onError(String placementId, VungleException exception) {
                try {
                    final AdError4 error;
                    // Codes 0, 1, 8 and 9 have their own errors; code 2 and any other code give
                    // UNKNOWN_ERROR. For example, code 1 delivers NO_FILL. A null exception throws
                    // here and the catch reports UNKNOWN_ERROR.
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
                notifyAdShown();
            }

            @Override
            public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
                // A click is reported only when the call to action was pressed, and it always
                // comes before the close.
                if (isCTAClicked) {
                    notifyAdClicked();
                }
                notifyAdClosed();
            }

            @Override
            public void onError(String placementId, VungleException exception) {
                // Playback failures are not mapped by code; every one becomes UNKNOWN_ERROR.
                deliverError(AdError4.UNKNOWN_ERROR);
            }
        };
    }
}

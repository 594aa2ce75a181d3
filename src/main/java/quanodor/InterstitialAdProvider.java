/*
 * Adapts AppLovin interstitials to the app's loader framework. load creates an InterstitialAdapter
 * and starts it. startRequest creates the dialog, asks the SDK's ad service for an ad, stores it,
 * and reports either success or a mapped error. execute later shows the stored ad on the main
 * thread, with listeners that report shown, closed and clicked events. cancelRequest dismisses the
 * dialog and drops it.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;

/**
 * 插屏广告工厂类
 */

public class InterstitialAdProvider extends AdLoader5<AdConfig6, LoadListener3> {

    private static final String adapterTag = StringDecryptor.decrypt("");

    @Override
    public void onContextAttached(Context context) {
        super.onContextAttached(context);
        AppLovinSdk.initializeSdk(context);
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
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Holds only the latest adapter; each load replaces it.
     */
    private InterstitialAdapter adapter;

    // 加载广告
    @Override
    public void load(Context context, AdConfig6 unitConfig, LoadListener3 listener) {
        adapter = new InterstitialAdapter(context, unitConfig, listener);
        adapter.start5();
    }

    /**
     * 插屏广告适配器，去请求广告
     */
    static class InterstitialAdapter extends AbstractAdLoader<InterstitialAdapter> {

        private AppLovinInterstitialAdDialog interstitialDialog;
        private AppLovinAd interstitialAd;

        private Context context5;
        private Handler mainHandler = new Handler(Looper.getMainLooper());

        public InterstitialAdapter(Context context, AdConfig6 unitConfig, LoadListener3 listener) {
            super(context, unitConfig, listener);
            this.context5 = context;
        }

        @Override
        public boolean isReady() {
            // This is true as soon as startRequest has created the dialog, even while the ad is
            // still loading; execute also checks for the ad.
            return interstitialDialog != null;
        }

        @Override
        public void execute() {
            try {
                // Showing is posted to the main looper because the dialog is UI. The null checks
                // inside skip the show if cancelRequest has already run or no ad was received.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (interstitialDialog != null && interstitialAd != null) {
                            // Listeners are attached right before each show, so display and click
                            // events reach this adapter.
                            interstitialDialog.setAdClickListener(clickListener);
                            interstitialDialog.setAdDisplayListener(displayListener);
                            interstitialDialog.showAndRender(interstitialAd);
                            ActivityTracker2.getInstance().applyTransition();
                        }
                    }
                });
            } catch (Exception e) {
            }

        }

        @Override
        public void startRequest() {
            // 隐私保护设置：是否对用户数据进行GDPR处理
            AppLovinPrivacySettings.setHasUserConsent(defPackage.PrivacyManager.isConsentGranted(), context5);

            // The dialog is created before the load starts, so execute has something to show once
            // the ad arrives.
            interstitialDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context5), context5);
            // The zone is taken from token, which comes from the base loader; the result is stored
            // or mapped in the callbacks below.
            AppLovinSdk.getInstance(context5).getAdService().loadNextAdForZoneId(token, new AppLovinAdLoadListener() {

                @Override
                public void adReceived(AppLovinAd appLovinAd) {
                    interstitialAd = appLovinAd;

                    deliverResult(InterstitialAdapter.this);
                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    // 把 AppLovin 的错误码转换成内部错误类型
                    AdError4 adError;
                    // Example: -103 maps to NETWORK_ERROR, and any code not listed maps to
                    // UNSPECIFIED_ERROR.
                    switch (errorCode) {
                        case -500:
                            adError = AdError4.TIMEOUT;
                            break;
                        case -400:
                            adError = AdError4.SERVER_ERROR;
                            break;
                        case -103:
                            adError = AdError4.NETWORK_ERROR;
                            break;
                        case 204:
                            adError = AdError4.NO_FILL;
                            break;
                        default:
                            adError = AdError4.UNSPECIFIED_ERROR;
                            break;
                    }
                    deliverError(adError);
                }
            });

        }

        @Override
        public void cancelRequest() {
            // Nulling the dialog makes isReady false and turns any pending execute into a no-op.
            if (interstitialDialog != null) {
                interstitialDialog.dismiss();
                interstitialDialog = null;
            }
        }

        @Override
        public AbstractAdLoader<InterstitialAdapter> buildFrom(InterstitialAdapter old) {
            // Returns this adapter unchanged and ignores the old one.
            return this;
        }

        @Override
        public boolean handleError(AdError4 error) {
            return false;
        }


        AppLovinAdDisplayListener displayListener = new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                // Display events from the SDK are forwarded as shown and closed notifications to
                // the base loader's listeners.
                notifyShown();
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                notifyClosed();
            }
        };

        AppLovinAdClickListener clickListener = new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                notifyClicked();
            }
        };

        @Override
        public void cancel() {
        }
    }
}

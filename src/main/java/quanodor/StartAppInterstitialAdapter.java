/*
 * Loads and shows StartApp interstitials. Attaching a context posts a main-thread message that
 * initializes the StartApp SDK with an app id from preferences, falling back to manifest metadata.
 * loadAd creates a StartAppInterstitialAd, whose startRequest makes a StartAppAd and loads it
 * tagged with the token. Success maps to deliverResult and failure to NO_FILL. execute posts the
 * show to the main thread, and InterstitialDisplayListener relays hidden, displayed and clicked
 * events as notifyClosed, notifyShown and notifyClicked.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.adsbase.model.AdPreferences;

import defPackage.AdManager;

/**
 * Start应用程序插屏广告加载器
 */
public class StartAppInterstitialAdapter extends AdLoader5<AdConfig6, LoadListener3> {
    private Context context;
    private StartAppInterstitialAd interstitialAd;
    private static final String networkName = StringDecryptor.decrypt("");
    /**
     * Built from the AdManager key plus a decoded suffix when the class loads.
     */
    private static final String adUnitKey = AdManager.getKey() + StringDecryptor.decrypt("");

    private Handler handler = new android.os.Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                getStayDuration();
            }
        }
    };

    private void getStayDuration() {
        try {
            PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
            // The stored preference wins over manifest metadata. Failures are swallowed, leaving
            // the SDK uninitialized with no error reported.
            String adUnitId = preferenceStore.getString15(adUnitKey, MetaDataReader.getMetaString(context, adUnitKey));
            StartAppSDK.init(context, adUnitId, false);
            StartAppAd.disableSplash();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onContextAttached(Context context) {
        super.onContextAttached(context);
        this.context = context;
        // Sent through the main-looper handler so SDK initialization runs on the UI thread.
        handler.sendEmptyMessage(1);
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
        // True only when the decoded class name resolves. Any Throwable yields false.
        try {
            // 确保本地是否存在相关类
            String interstitialapiClassName = StringDecryptor.decrypt("");
            Class<?> startAppInterstitialClass = Class.forName(interstitialapiClassName);
            if (startAppInterstitialClass != null) {
                return true;
            }
        } catch (Throwable e) {
            // 类不存在
        }
        return false;
    }

    /**
     * 加载广告的相关数据
     */

    @Override
    public void loadAd(Context context, AdConfig6 adConfig, LoadListener3 listener) {
        // Each call replaces the held interstitial with a new one.
        interstitialAd = new StartAppInterstitialAd(context, adConfig, listener);
        interstitialAd.start5();
    }

    /**
     * 加载Start应用程序当前对象的插屏广告
     */
    static class StartAppInterstitialAd extends AbstractAdLoader<StartAppInterstitialAd> {
        private StartAppAd startAppAd;
        private Context context;
        private Handler mainHandler = new Handler(Looper.getMainLooper());

        public StartAppInterstitialAd(Context context, AdConfig6 adConfig, LoadListener3 listener) {
            super(context, adConfig, listener);
            this.context = context;
        }

        @Override
        public void startRequest() {
            // Every request builds a new StartAppAd, replacing any earlier one held by this
            // object.
            startAppAd = new StartAppAd(context);
            AdPreferences adPreferences = new AdPreferences();
            adPreferences.setAdTag(getToken());
            startAppAd.loadAd(adPreferences, new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    StartAppInterstitialAd.this.deliverResult(StartAppInterstitialAd.this);
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    // Any load failure is reported as NO_FILL.
                    StartAppInterstitialAd.this.deliverError(AdError4.NO_FILL);
                }
            });
        }

        @Override
        public void cancelRequest() {
        }

        @Override
        public boolean isReady() {
            // False before any request has been made.
            return startAppAd != null ? startAppAd.isReady() : false;
        }


        @Override
        public boolean handleError(AdError4 error) {
            return false;
        }

        @Override
        public void execute() {
            try {
                // The show is posted to the main looper, so callers on any thread get the
                // UI-thread display StartApp works on.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Readiness is checked again inside the task because the ad can change
                        // state between posting and running.
                        if (startAppAd != null && startAppAd.isReady()) {
                            startAppAd.showAd(getToken(), new InterstitialDisplayListener());
                            // The transition is applied only when a show was actually started.
                            ActivityTracker2.getInstance().applyTransition();
                        }
                    }
                });
            } catch (Exception ignored) {
            }
        }

        @Override
        public AbstractAdLoader<StartAppInterstitialAd> buildFrom(StartAppInterstitialAd ad) {
            // Returns this same instance.
            return this;
        }


        /**
         * 插屏显示状态的监听器
         */
        private class InterstitialDisplayListener implements AdDisplayListener {
            @Override
            public void adHidden(Ad ad) {
                notifyClosed();
            }

            @Override
            public void adDisplayed(Ad ad) {
                notifyShown();
            }

            @Override
            public void adClicked(Ad ad) {
                notifyClicked();
            }

            @Override
            public void adNotDisplayed(Ad ad) {
            }
        }
    }
}

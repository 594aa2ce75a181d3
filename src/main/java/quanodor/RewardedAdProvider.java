/*
 * Adapts AppLovin incentivized interstitials to the app's loader framework and relays their events
 * through the static ActiveRewardedAd.activeAd slot. load starts a RewardedAdapter, which creates
 * and preloads the SDK ad and reports success or a mapped error. execute sets the slot to that
 * adapter and shows the ad on the main thread. The SDK listeners then read the slot to send shown,
 * clicked, rewarded and closed events, and releaseAd dismisses the ad and clears the slot. The
 * provider also supplies a lifecycle listener that notifies ListenerHub when a matching activity
 * pauses.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

/**
 * 激励广告工厂类，实现基类要求的方法
 */
public class RewardedAdProvider extends AdLoader5<AdConfig8, AdLoadListener2> {
    public static final String adapterTag = StringDecryptor.decrypt("");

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
     * Checks the paused activity's simple class name for a substring; on a match, it broadcasts
     * getLoadDuration() through ListenerHub.
     */
    ActivityLifecycleListener activityListener = new ActivityLifecycleAdapter() {
        @Override
        public void onPause(Activity activity) {
            super.onPause(activity);

            if (activity.getClass().getSimpleName().contains(StringDecryptor.decrypt(""))) {
                ListenerHub.getInstance().notifyListeners(getLoadDuration());
            }
        }
    };

    /**
     * Each call returns the same listener instance.
     */
    @Override
    public ActivityLifecycleListener getCloseDelay() {
        return activityListener;
    }

    private RewardedAdapter adapter;

    /**
     * 创建激励广告适配器并开始请求
     */
    @Override
    public void load(Context context, AdConfig8 unitConfig, AdLoadListener2 listener) {
        // Uses AppContext2's context rather than the one passed in; execute later shows the ad
        // with this same context.
        adapter = new RewardedAdapter(AppContext2.get(), unitConfig, listener);
        adapter.start5();
    }

    @Override
    public void onActivityAttached(Activity activity) {
        super.onActivityAttached(activity);

    }

    /**
     * adapter。激励类视频广告
     */
    static class RewardedAdapter extends AdLoader7<RewardedAdapter> {
        private Context context7;
        private AppLovinIncentivizedInterstitial incentivizedAd;
        private Handler mainHandler = new Handler(Looper.getMainLooper());

        public RewardedAdapter(Context context, AdConfig8 unitConfig, AdLoadListener2 listener) {
            super(context, unitConfig, listener);
            this.context7 = context;
        }

        @Override
        public boolean isReady() {
            // Ready only when the SDK object exists and reports an ad ready to display, so an ad
            // that is created but still loading is not ready.
            return incentivizedAd != null && incentivizedAd.isAdReadyToDisplay();
        }

        @Override
        public void execute() {
            try {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (incentivizedAd != null && context7 != null && incentivizedAd.isAdReadyToDisplay()) {

                            // 展示前先把 activeAd 设为自己，供静态回调使用
                            try {
                                // The static slot has to be set before show(), because the
                                // listeners below read it rather than this adapter. If two
                                // adapters show in turn, the later one receives all events.
                                ActiveRewardedAd.activeAd = RewardedAdapter.this;
                                incentivizedAd.show(context7, rewardListener, videoListener, displayListener, clickListener);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                });
            } catch (Exception ignored) {
            }

        }

        @Override
        public void requestAd() {
            // 隐私保护设置：是否对用户数据进行GDPR处理
            AppLovinPrivacySettings.setHasUserConsent(defPackage.PrivacyManager.isConsentGranted(), context7);

            // With an adUnitId the ad is created for that id; otherwise it is created from the
            // context alone.
            if (!TextUtils.isEmpty(adUnitId)) {
                incentivizedAd = AppLovinIncentivizedInterstitial.create(adUnitId, AppLovinSdk.getInstance(context7));
            } else {
                incentivizedAd = AppLovinIncentivizedInterstitial.create(context7);
            }

            incentivizedAd.preload(new AppLovinAdLoadListener() {

                @Override
                public void adReceived(AppLovinAd appLovinAd) {
                    // Success only reports the adapter; the preloaded ad stays in the SDK object,
                    // which isReady and execute query.
                    deliverResult(RewardedAdapter.this);
                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    // 把 AppLovin 的错误码转换成内部错误类型
                    AdError4 adError;
                    // Example: -500 maps to TIMEOUT, while an unlisted code such as -1 maps to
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
        public Boolean handleError(AdError4 error) {
            return false;
        }

        @Override
        public void releaseAd() {
            // Dismisses and drops the SDK object, making isReady false. It also clears the static
            // slot even if another adapter set it last.
            if (incentivizedAd != null) {
                incentivizedAd.dismiss();
                incentivizedAd = null;
            }
            ActiveRewardedAd.activeAd = null;
        }

        @Override
        public AdLoader7<RewardedAdapter> buildFrom(RewardedAdapter old) {
            // Returns this adapter unchanged.
            return this;
        }

        /**
         * All reward validation callbacks are ignored; the reward is sent from videoPlaybackEnded
         * instead.
         */
        AppLovinAdRewardListener rewardListener = new AppLovinAdRewardListener() {
            @Override
            public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
            }

            @Override
            public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
            }

            @Override
            public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
            }

            @Override
            public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
            }

            @Override
            public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
            }
        };

        AppLovinAdVideoPlaybackListener videoListener = new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd appLovinAd) {
            }

            @Override
            public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
                // The reward notification is sent whenever playback ends, whatever percentage was
                // watched and whatever the full-watch flag says.
                defPackage.AdOptions listener = new defPackage.AdOptions();
                if (ActiveRewardedAd.activeAd != null) {
                    ((AbstractAdDelegate) ActiveRewardedAd.activeAd).notifyRewarded(listener);
                }
            }
        };

        AppLovinAdDisplayListener displayListener = new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                if (ActiveRewardedAd.activeAd != null) {
                    ActiveRewardedAd.activeAd.notifyShown();
                }
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                if (ActiveRewardedAd.activeAd != null) {
                    ActiveRewardedAd.activeAd.notifyClosed();
                }
                // After the ad closes, ListenerHub is notified with the config's language value,
                // even when no adapter is in the slot.
                ListenerHub.getInstance().notifyListeners(config.language);
            }
        };

        AppLovinAdClickListener clickListener = new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                if (ActiveRewardedAd.activeAd != null) {
                    ActiveRewardedAd.activeAd.notifyClicked();
                }
            }
        };
    }
}

/*
 * Loads and shows MoPub rewarded videos for the ad framework. loadAd creates a MoPubRewardedAd and
 * starts it. requestAd either starts SDK initialization through MoPubSdkInitializer, whose
 * observer callback update later calls loadVideo, or loads at once when the SDK is ready.
 * loadVideo installs one global rewarded-video listener. That listener maps load outcomes to
 * deliverResult or deliverError and forwards start, click, close and reward events to the ad that
 * RewardedAdHolder3.activeAd points at. execute sets that pointer before showing.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import defPackage.ActivityTracker;
import defPackage.AdOptions;
import defPackage.PrivacyManager;

/**
 * MoPub激励视频广告加载器
 */
public class MoPubRewardedAdapter extends AdLoader5<AdConfig8, AdLoadListener2> {
    private static final String networkKey = StringDecryptor.decrypt("");
    private MoPubRewardedAd rewardedAd;
    ActivityLifecycleListener lifecycleListener = new ActivityLifecycleAdapter() {
        @Override
        public void onStart(Activity activity) {
            MoPub.onResume(activity);
        }

        @Override
        public void onResume(Activity activity) {
            MoPub.onPause(activity);
        }

        @Override
        public void onCreate(Activity activity) {
            MoPub.onDestroy(activity);
            // Only when the created activity's simple class name contains a decoded marker are
            // ListenerHub listeners notified, with the string returned by getLoadDuration.
            if (activity.getClass().getSimpleName().contains(StringDecryptor.decrypt(""))) {
                ListenerHub.getInstance().notifyListeners(MoPubRewardedAdapter.this.getLoadDuration());
            }
        }
    };

    @Override
    public String getLoadDuration() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getShowDelay() {
        return StringDecryptor.decrypt("");
    }

    /**
     * 检查相关的类
     */

    @Override
    public boolean getClickDelay() {
        // Returns true only when Class.forName resolves the decoded class name. Any Throwable,
        // including a missing class or a linkage error, falls through to false.
        try {
            // 检查相关的类, 防止异常情况
            Class<?> mediationSettingsClass = Class.forName(StringDecryptor.decrypt(""));
            if (mediationSettingsClass != null) {
                return true;
            }
        } catch (Throwable e) {
            // 本地不存在相关类
        }
        return false;
    }

    @Override
    public ActivityLifecycleListener getCloseDelay() {
        // Every call returns the same listener instance held by this adapter.
        return lifecycleListener;
    }

    @Override
    public void loadAd(Context context, AdConfig8 adConfig, AdLoadListener2 listener) {
        // Each call replaces the held ad object with a new one built from this config and
        // listener.
        rewardedAd = new MoPubRewardedAd(context, adConfig, listener);
        rewardedAd.start5();
    }

    /**
     * MoPub激励视频广告
     */
    static class MoPubRewardedAd extends AdLoader7<MoPubRewardedAd> implements Observer {
        /**
         * True from loadRewardedVideo until a load success or failure callback arrives. It stops
         * requestAd from starting a second concurrent load.
         */
        private boolean loadInProgress;
        /**
         * Set by requestAd. update triggers loadVideo only when a request has been made, so an
         * SDK-ready event alone does not load.
         */
        private boolean pendingLoad;

        public MoPubRewardedAd(Context context, AdConfig8 adConfig, AdLoadListener2 listener) {
            super(context, adConfig, listener);
            // Subscribes to the singleton so that finishing SDK initialization calls update on
            // this ad.
            MoPubSdkInitializer.getInstance().addListener(this);
        }

        @Override
        public void requestAd() {
            pendingLoad = true;
            // Without an initialized SDK, no load happens here. Initialization is started and the
            // observer callback performs the load later.
            if (!MoPub.isSdkInitialized()) {
                ActivityTracker activityTracker = ActivityTracker.getInstance(context);
                Activity activity = activityTracker.getActivity();
                // Initialization needs a foreground activity; without one the request fails at
                // once with NO_ACTIVITY.
                if (activity == null) {
                    deliverError(AdError4.NO_ACTIVITY);
                    return;
                }
                MoPubSdkInitializer.getInstance().initialize(activity, adUnitId);
            } else if (!loadInProgress && MoPubSdkInitializer.sdkInitialized) {
                loadVideo();
            }
        }

        /**
         * Aligns MoPub's personal-info consent with the app-level PrivacyManager decision,
         * changing it only when they differ. For example, if MoPub allows collection but the app
         * has no consent, revokeConsent is called.
         */
        private void syncPersonalInfoConsent() {
            PersonalInfoManager manager = MoPub.getPersonalInformationManager();
            boolean isPersonalInfoAllowed = manager.canCollectPersonalInformation();
            boolean isGdprConsentGiven = PrivacyManager.isConsentGranted();
            if (isPersonalInfoAllowed != isGdprConsentGiven) {
                if (isGdprConsentGiven) {
                    manager.grantConsent();
                } else {
                    manager.revokeConsent();
                }
            }
        }

        /**
         * 加载相关的视频内容
         */
        public void loadVideo() {
            MoPubRewardedVideoListener rewardedVideoListener = new MoPubRewardedVideoListener() {
                @Override
                public void onRewardedVideoLoadSuccess(String adUnitId) {
                    // Cleared before delivering so a later requestAd may start another load.
                    loadInProgress = false;
                    deliverResult(MoPubRewardedAd.this);
                }

                @Override
                public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
                    loadInProgress = false;
                    AdError4 hyErrorCode;
                    // Only four MoPub codes have direct counterparts. Any other code, such as a
                    // timeout, becomes UNSPECIFIED_ERROR.
                    if (MoPubErrorCode.NETWORK_INVALID_STATE.equals(errorCode)) {
                        hyErrorCode = AdError4.NETWORK_ERROR;
                    } else if (MoPubErrorCode.NO_FILL.equals(errorCode)) {
                        hyErrorCode = AdError4.NO_FILL;
                    } else if (MoPubErrorCode.INTERNAL_ERROR.equals(errorCode)) {
                        hyErrorCode = AdError4.INTERNAL_ERROR;
                    } else if (MoPubErrorCode.SERVER_ERROR.equals(errorCode)) {
                        hyErrorCode = AdError4.SERVER_ERROR;
                    } else {
                        hyErrorCode = AdError4.UNSPECIFIED_ERROR;
                    }
                    deliverError(hyErrorCode);
                }

                @Override
                public void onRewardedVideoStarted(String adUnitId) {
                    // MoPub has one process-wide listener, so show-time events go to whatever ad
                    // the holder points at, not necessarily this instance.
                    if (RewardedAdHolder3.activeAd != null) {
                        RewardedAdHolder3.activeAd.notifyShown();
                    }
                }

                @Override
                public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {

                }

                @Override
                public void onRewardedVideoClicked(String adUnitId) {
                    if (RewardedAdHolder3.activeAd != null) {
                        RewardedAdHolder3.activeAd.notifyClicked();
                    }
                }

                @Override
                public void onRewardedVideoClosed(String adUnitId) {
                    if (RewardedAdHolder3.activeAd != null) {
                        RewardedAdHolder3.activeAd.notifyClosed();
                    }
                    // After closing, ListenerHub listeners are notified with this ad's
                    // placementId.
                    ListenerHub.getInstance().notifyListeners(placementId);
                }

                @Override
                public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
                    // The reward is reported through the holder's ad, cast to AbstractAdDelegate,
                    // with a new default AdOptions.
                    if (RewardedAdHolder3.activeAd != null) {
                        ((AbstractAdDelegate) RewardedAdHolder3.activeAd).onRewardEarned(new AdOptions());
                    }
                }
            };
            // A video already cached for this unit is delivered at once without a network load.
            // The listener is still installed so later show events reach this instance.
            if (MoPubRewardedVideos.hasRewardedVideo(adUnitId)) {
                MoPubRewardedVideos.setRewardedVideoListener(rewardedVideoListener);
                deliverResult(this);
            } else {
                // Consent is synced before each fresh load so the request uses the current choice.
                syncPersonalInfoConsent();
                MoPubRewardedVideos.setRewardedVideoListener(rewardedVideoListener);
                MoPubRewardedVideos.loadRewardedVideo(getAdUnitId());
                loadInProgress = true;
            }
        }

        /**
         * 加载失败时是否重试
         */
        @Override
        public Boolean handleError(AdError4 error) {
            // Returning false means a failed load is never retried by this ad.
            return false;
        }

        /**
         * 清除当前显示的当前活动的广告
         */
        @Override
        public void releaseAd() {
            // Clearing the global pointer makes later show, click, close and reward callbacks
            // no-ops.
            RewardedAdHolder3.activeAd = null;
        }

        @Override
        public boolean isReady() {
            return MoPubRewardedVideos.hasRewardedVideo(getAdUnitId());
        }

        @Override
        public void execute() {
            // Without a cached video this does nothing and reports no error.
            if (isReady()) {
                // The pointer is set before showing so the started and clicked callbacks find this
                // ad.
                RewardedAdHolder3.activeAd = this;
                MoPubRewardedVideos.showRewardedVideo(getAdUnitId());
            }
        }

        /**
         * 观察者模式的回调
         */
        @Override
        public void update(Observable o, Object arg) {
            // The notification argument is ignored. Loading proceeds only while some activity is
            // tracked and a request is pending.
            ActivityTracker activityTracker = ActivityTracker.getInstance(context);
            Activity activity = activityTracker.getActivity();
            if (activity == null) {
                return;
            }
            if (pendingLoad) {
                loadVideo();
            }
        }

        @Override
        public AdLoader7<MoPubRewardedAd> buildFrom(MoPubRewardedAd moPubRewardedAd) {
            // Returns the same instance; no copy is made.
            return this;
        }
    }
}

/*
 * Adapts Unity Ads rewarded placements to the shared loader framework. Attaching an activity
 * initializes the SDK through UnityAdsManager. loadAd caches the game id, then starts a
 * UnityRewardedLoader. requestAd needs a tracked activity, takes the ad unit id as placement and
 * registers a UnityAdsListener with the manager. A ready callback delivers the loader itself as
 * the result. execute shows the ad on the main thread after storing the loader in
 * AdShowHolder.currentRewardedPresenter, and the listener reports display, reward, hide and click
 * through that holder.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import defPackage.ActivityTracker;
import defPackage.AdManager;
import defPackage.AdOptions;

public class UnityRewardedAdapter extends AdLoader5<AdConfig8, AdLoadListener2> {
    private UnityRewardedLoader loader;
    /**
     * Static, so one cached game id is shared by every adapter instance; it is filled by the first
     * successful metadata read.
     */
    private static String cachedGameId;
    private static final String gameKey = AdManager.getKey() + StringDecryptor.decrypt("");
    public static final String placementKey = StringDecryptor.decrypt("");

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
        }catch (Throwable th){
            return false;
        }
    }

    @Override
    public void onActivityAttached(Activity activity) {
        super.onActivityAttached(activity);
        UnityAdsManager.getInstance().initialize(activity);
    }

    /**
     * When a newly created activity's simple class name contains a decrypted constant, ListenerHub
     * is notified with this adapter's getLoadDuration string.
     */
    ActivityLifecycleListener activityCallback = new ActivityLifecycleAdapter() {
        @Override
        public void onCreate(Activity activity) {
            super.onCreate(activity);
            if(activity.getClass().getSimpleName().contains(StringDecryptor.decrypt(""))) {
                ListenerHub.getInstance().notifyListeners(UnityRewardedAdapter.this.getLoadDuration());
            }
        }
    };

    @Override
    public ActivityLifecycleListener getCloseDelay() {
        return activityCallback;
    }

    @Override
    public void loadAd(Context context, AdConfig8 adConfig, AdLoadListener2 loadListener) {
        // The metadata read is attempted only while no game id is cached; a failed read leaves it
        // empty, so it is tried again on the next load.
        if(TextUtils.isEmpty(cachedGameId)) {
            try {
                cachedGameId = String.valueOf(MetaDataReader.getMetaInt(context, gameKey));
            } catch (Exception ex) {
            }
        }

        loader = new UnityRewardedLoader(context, adConfig, loadListener, cachedGameId);
        loader.start5();
    }

    static class UnityRewardedLoader extends AdLoader7<UnityRewardedLoader> {
        /**
         * The show call is posted here so that it runs on the main thread.
         */
        private Handler mainHandler = new Handler(Looper.getMainLooper());
        /**
         * Set in requestAd; it stays null until then, and isReady and execute query the SDK with
         * it.
         */
        private String placementId3;

        public UnityRewardedLoader(Context context, AdConfig8 adConfig, AdLoadListener2 loadListener, String gameId) {
            super(context, adConfig, loadListener);
        }

        @Override
        public boolean isReady() {
            return UnityAds.isReady(placementId3);
        }

        @Override
        public void execute() {
            try {
                // Readiness is checked again inside the runnable because it can change between
                // posting and running. Every exception is swallowed.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (UnityAds.isReady(placementId3)) {
                            try {
                                Activity expectedActivity = ActivityTracker.getInstance(context).getActivity();
                                if(expectedActivity != null) {
                                    // The holder is set before show, so start, finish and click
                                    // callbacks can reach this loader.
                                    AdShowHolder.currentRewardedPresenter = UnityRewardedLoader.this;
                                    UnityAds.show(expectedActivity, placementId3);
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }
                });
            } catch (Exception ex) {
            }
        }

        @Override
        public void requestAd() {
            // Without a tracked activity the request fails at once with NO_ACTIVITY and nothing is
            // loaded.
            Activity expectedActivity = ActivityTracker.getInstance(context).getActivity();
            if (expectedActivity == null) {
                deliverError(AdError4.NO_ACTIVITY);
                return;
            } else {
                // The ad unit id doubles as the Unity placement id.
                placementId3 = getAdUnitId();
                UnityAdsListener adListener = new UnityAdsListener();
                UnityAdsManager.getInstance().loadAd(placementId3, adListener);
            }
        }

        @Override
        public Boolean handleError(AdError4 adErrorCode) {
            return false;
        }

        @Override
        public void releaseAd() {
            // The shared holder is cleared whatever loader it currently references.
            if(AdShowHolder.currentRewardedPresenter != null) {
                AdShowHolder.currentRewardedPresenter = null;
            }
        }

        @Override
        public AdLoader7<UnityRewardedLoader> buildFrom(UnityRewardedLoader unityRewardedLoader) {
            // The loader itself is the ad object; the argument is ignored.
            return this;
        }

        private class UnityAdsListener implements IUnityAdsExtendedListener {
            @Override
            public void onUnityAdsReady(String placementId) {
                // Ready events for another placement do not deliver a result.
                if(placementId.equals(placementId3)) {
                    deliverResult(UnityRewardedLoader.this);
                }
            }

            @Override
            public void onUnityAdsStart(String placementId) {
                // Display is reported only when a presenter is held and the placement matches
                // adUnitId.
                if(AdShowHolder.currentRewardedPresenter != null && placementId.equals(adUnitId)) {
                    AdShowHolder.currentRewardedPresenter.notifyDisplayed();
                }
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                // For this placement: COMPLETED gives a reward and then a hide; SKIPPED gives only
                // a hide; ERROR gives neither. ListenerHub is notified with config.language
                // whatever the finish state.
                if(placementId.equals(adUnitId)) {
                    if (finishState == UnityAds.FinishState.COMPLETED && AdShowHolder.currentRewardedPresenter != null) {
                        AdOptions adOptions = new AdOptions();
                        AdShowHolder.currentRewardedPresenter.notifyReward(adOptions);
                    }

                    if(AdShowHolder.currentRewardedPresenter != null && finishState != UnityAds.FinishState.ERROR) {
                        AdShowHolder.currentRewardedPresenter.notifyHidden();
                    }
                    ListenerHub.getInstance().notifyListeners(config.language);
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                // Each Unity error maps to the AdError4 constant of the same name, and anything
                // else maps to UNKNOWN_ERROR. The placement argument is not checked, because the
                // manager already routes events by placement.
                AdError4 adErrorCode;
                switch (unityAdsError) {
                    case NOT_INITIALIZED:
                        adErrorCode = AdError4.NOT_INITIALIZED;
                        break;
                    case INITIALIZE_FAILED:
                        adErrorCode = AdError4.INITIALIZE_FAILED;
                        break;
                    case INVALID_ARGUMENT:
                        adErrorCode = AdError4.INVALID_ARGUMENT;
                        break;
                    case VIDEO_PLAYER_ERROR:
                        adErrorCode = AdError4.VIDEO_PLAYER_ERROR;
                        break;
                    case INIT_SANITY_CHECK_FAIL:
                        adErrorCode = AdError4.INIT_SANITY_CHECK_FAIL;
                        break;
                    case AD_BLOCKER_DETECTED:
                        adErrorCode = AdError4.AD_BLOCKER_DETECTED;
                        break;
                    case FILE_IO_ERROR:
                        adErrorCode = AdError4.FILE_IO_ERROR;
                        break;
                    case DEVICE_ID_ERROR:
                        adErrorCode = AdError4.DEVICE_ID_ERROR;
                        break;
                    case SHOW_ERROR:
                        adErrorCode = AdError4.SHOW_ERROR;
                        break;
                    case INTERNAL_ERROR:
                        adErrorCode = AdError4.INTERNAL_ERROR;
                        break;
                    default:
                        adErrorCode = AdError4.UNKNOWN_ERROR;
                        break;
                }
                deliverError(adErrorCode);
            }

            @Override
            public void onUnityAdsClick(String placementId) {
                if(AdShowHolder.currentRewardedPresenter != null && placementId.equals(adUnitId)) {
                    AdShowHolder.currentRewardedPresenter.notifyClicked();
                }
            }

            @Override
            public void onUnityAdsPlacementStateChanged(String s, UnityAds.PlacementState placementState, UnityAds.PlacementState placementState1) {

            }
        }
    }
}

/*
 * Adapts Unity Ads video placements to the shared interstitial loader framework, with gating by
 * two counters. startRequest refuses a request while the impression or click count for a decrypted
 * key is at least 1, when no activity is tracked, or when the game id is empty. Otherwise it
 * raises the click count as a pending marker and either delivers at once, if the placement is
 * ready, or waits for a ready callback through UnityAdsManager. Delivery moves the count from the
 * click counter to the impression counter, and the finish callback lowers the impression count
 * again. execute shows the ad on the main thread after storing the loader in
 * AdShowHolder.currentInterstitialPresenter, which the listener uses for display, hide and click.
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
import defPackage.ClickCounter;
import defPackage.ImpressionCounter;

public class UnityVideoAdapter extends AdLoader5<AdConfig6, LoadListener3> {
    /**
     * Metadata key built from the AdManager key prefix and a decrypted suffix.
     */
    private static final String gameKey = AdManager.getKey() + StringDecryptor.decrypt("");
    public static final String placementKey = StringDecryptor.decrypt("");
    private UnityVideoLoader loader;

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
    public void onContextAttached(Context context) {
        super.onContextAttached(context);
    }

    @Override
    public void onActivityAttached(Activity activity) {
        super.onActivityAttached(activity);
        // The SDK is started here, through the shared manager, as soon as an activity is attached.
        UnityAdsManager.getInstance().initialize(activity);
    }

    @Override
    public void loadAd(Context context, AdConfig6 adConfig, LoadListener3 loadListener) {
        loader = new UnityVideoLoader(context, adConfig, loadListener, UnityAdsManager.getInstance().getGameId(context));
        loader.start5();
    }

    static class UnityVideoLoader extends AbstractAdLoader<UnityVideoLoader> {
        private Handler mainHandler = new Handler(Looper.getMainLooper());
        /**
         * Guards against delivering twice when several ready callbacks arrive for the same token.
         */
        private boolean adReady;

        public UnityVideoLoader(Context context, AdConfig6 adConfig, LoadListener3 loadListener, String gameId) {
            super(context, adConfig, loadListener);
        }

        @Override
        public boolean isReady() {
            // Checks readiness without a placement argument, unlike startRequest and execute,
            // which pass the token.
            return UnityAds.isReady();
        }

        @Override
        public void startRequest() {
            // While a delivered ad has not finished, the impression count is 1, so a new request
            // fails with IMPRESSION_LIMIT.
            if (ImpressionCounter.getInstance().getCount(StringDecryptor.decrypt("")) >= 1) {
                deliverError(AdError4.IMPRESSION_LIMIT);
                return;
            }

            // A click count of 1 means an earlier request is still waiting for its ready callback,
            // so this one fails with CLICK_LIMIT.
            if(ClickCounter.getInstance().getCount(StringDecryptor.decrypt("")) >= 1) {
                deliverError(AdError4.CLICK_LIMIT);
                return;
            }

            Activity expectedActivity = ActivityTracker.getInstance(context).getActivity();
            if (expectedActivity == null) {
                deliverError(AdError4.NO_ACTIVITY);
                return;
            }


            // NO_GAME_ID is reported when getGameId yields null or an empty string.
            if(TextUtils.isEmpty(UnityAdsManager.getInstance().getGameId(context))) {
                deliverError(AdError4.NO_GAME_ID);
                return;
            }

            // The pending marker is raised before the readiness check; the immediate-ready branch,
            // the listener's ready callback and its error callback each lower it again.
            ClickCounter.getInstance().increment(StringDecryptor.decrypt(""));
            if (UnityAds.isReady(getToken())) {
                deliverResult(this);
                // The immediate path turns the pending marker into an impression count, the same
                // way the listener's ready callback does.
                ClickCounter.getInstance().decrement(StringDecryptor.decrypt(""));
                ImpressionCounter.getInstance().increment(StringDecryptor.decrypt(""));
            } else {
                UnityAdsListener adListener = new UnityAdsListener();
                UnityAdsManager.getInstance().loadAd(getToken(), adListener);
                // The flag is reset so that the new listener's first ready callback for this token
                // delivers.
                adReady = false;
            }
        }

        @Override
        public void cancelRequest() {
        }

        @Override
        public AbstractAdLoader<UnityVideoLoader> buildFrom(UnityVideoLoader unityVideoLoader) {
            return this;
        }

        @Override
        public boolean handleError(AdError4 adErrorCode) {
            return false;
        }

        @Override
        public void execute() {
            try {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Readiness is checked again inside the runnable; if it is no longer
                        // ready, nothing is shown.
                        if (UnityAds.isReady(token)) {
                            try {
                                Activity expectedActivity = ActivityTracker.getInstance(context).getActivity();
                                if(expectedActivity != null) {
                                    IUnityAdsExtendedListener listener = new UnityAdsListener();
                                    // The holder is set before show, so start, finish and click
                                    // callbacks reach this loader.
                                    AdShowHolder.currentInterstitialPresenter = UnityVideoLoader.this;
                                    UnityAds.show(expectedActivity, token);
                                    ActivityTracker2.getInstance().applyTransition();
                                }
                            } catch (Exception ex) {
                            }

                        }
                    }
                });
            } catch (Exception ex) {
            }
        }

        private class UnityAdsListener implements IUnityAdsExtendedListener {

            @Override
            public void onUnityAdsReady(String placementId) {
                // Only the first ready callback for this token delivers. It then moves the count
                // from the click counter to the impression counter, which releases the CLICK_LIMIT
                // gate and sets the IMPRESSION_LIMIT gate.
                if(placementId.equals(token) && !adReady) {
                    adReady = true;
                    deliverResult(UnityVideoLoader.this);
                    ImpressionCounter.getInstance().increment(StringDecryptor.decrypt(""));
                    ClickCounter.getInstance().decrement(StringDecryptor.decrypt(""));
                }
            }

            @Override
            public void onUnityAdsStart(String placementId) {
                if(AdShowHolder.currentInterstitialPresenter != null && placementId.equals(token)) {
                    AdShowHolder.currentInterstitialPresenter.notifyDisplayed();
                }
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                // A hide is reported only for this token with a presenter held, and never for an
                // ERROR finish.
                if(AdShowHolder.currentInterstitialPresenter != null && placementId.equals(token)) {
                    if (finishState != UnityAds.FinishState.ERROR) {
                        AdShowHolder.currentInterstitialPresenter.notifyHidden();
                    }
                }
                // The impression count drops on every finish callback, whatever the state, which
                // reopens startRequest.
                ImpressionCounter.getInstance().decrement(StringDecryptor.decrypt(""));
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                // Unity errors map one-to-one to same-named AdError4 constants, with UNKNOWN_ERROR
                // for any other value.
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
                // After reporting the error, the pending marker raised in startRequest is lowered.
                ClickCounter.getInstance().decrement(StringDecryptor.decrypt(""));
            }

            @Override
            public void onUnityAdsClick(String placementId) {
                if(AdShowHolder.currentInterstitialPresenter != null && placementId.equals(token)) {
                    AdShowHolder.currentInterstitialPresenter.notifyClicked();
                }
            }

            @Override
            public void onUnityAdsPlacementStateChanged(String s, UnityAds.PlacementState placementState, UnityAds.PlacementState placementState1) {
            }
        }
    }
}

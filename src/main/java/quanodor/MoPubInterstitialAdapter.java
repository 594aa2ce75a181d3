/*
 * Loads a MoPub interstitial against the activity currently on top and shows it on demand.
 * MoPubInterstitialAd is both the loader and the loaded ad, since buildFrom returns itself. MoPub
 * callbacks become result, error, display, click and dismiss events, and execute shows the ad once
 * MoPub reports it ready.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import defPackage.ActivityTracker;

/** MoPub interstitial; it needs the activity on top. */
public class MoPubInterstitialAdapter extends AdLoader5<AdConfig6, LoadListener3> {

    @Override
    public void load(Context context, AdConfig6 config, LoadListener3 listener) {
        new MoPubInterstitialAd(context, config, listener).start5();
    }

    static class MoPubInterstitialAd extends AbstractAdLoader<MoPubInterstitial> implements MoPubInterstitial.InterstitialAdListener {
        private MoPubInterstitial interstitial;

        MoPubInterstitialAd(Context context, AdConfig6 config, LoadListener3 listener) {
            super(context, config, listener);
        }

        @Override
        public void startRequest() {
            // MoPubInterstitial is built with an Activity, so when none is on top the request
            // fails at once with NO_ACTIVITY and nothing is loaded.
            Activity activity = ActivityTracker.getInstance(context).getActivity();
            if (activity == null) {
                deliverError(AdError4.NO_ACTIVITY);
                return;
            }
            interstitial = new MoPubInterstitial(activity, token);
            interstitial.setInterstitialAdListener(this);
            interstitial.load();
        }

        @Override
        public void onInterstitialLoaded(MoPubInterstitial loaded) {
            deliverResult(loaded);
        }

        @Override
        public void onInterstitialFailed(MoPubInterstitial failed, MoPubErrorCode errorCode) {
            // Reuses the banner adapter's mapping so both formats report the same AdError4 codes.
            deliverError(MoPubBannerAdapter.toAdError(errorCode));
        }

        @Override
        public void onInterstitialShown(MoPubInterstitial shown) {
            notifyDisplayed();
        }

        @Override
        public void onInterstitialClicked(MoPubInterstitial clicked) {
            notifyClicked();
        }

        @Override
        public void onInterstitialDismissed(MoPubInterstitial dismissed) {
            dispatchEvent();
        }

        @Override
        public boolean isReady() {
            // False before startRequest has created the interstitial, or while MoPub has not
            // finished loading it.
            return interstitial != null && interstitial.isReady();
        }

        @Override
        public void execute() {
            // Calling this before the ad is ready does nothing and reports nothing.
            if (isReady()) {
                interstitial.show();
            }
        }

        @Override
        public boolean handleError(AdError4 error) {
            return false;
        }

        @Override
        public void cancelRequest() {
            // Does nothing if no request was ever started.
            if (interstitial != null) {
                interstitial.destroy();
            }
        }

        @Override
        public AbstractAdLoader<MoPubInterstitial> buildFrom(MoPubInterstitial loadedAd) {
            return this;
        }
    }
}

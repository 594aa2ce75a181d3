/*
 * Loads an AdMob interstitial through the AbstractAdLoader lifecycle and shows it full screen when
 * executed. startRequest builds the InterstitialAd with the loader's token as unit id and bridges
 * AdMob's callbacks. A loaded ad goes to deliverResult, and a failure is mapped by
 * AdMobBannerProvider.toAdError. Opening and clicks go to notifyDisplayed and notifyClicked, and
 * closing goes to dispatchEvent.
 */
package quanodor;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/** AdMob interstitial. */
public class AdMobInterstitialProvider extends AdLoader5<AdConfig6, LoadListener3> {

    @Override
    public void load(Context context, AdConfig6 config, LoadListener3 listener) {
        new AdMobInterstitialAd(context, config, listener).start5();
    }

    static class AdMobInterstitialAd extends AbstractAdLoader<InterstitialAd> {
        /**
         * Null until startRequest runs, a case isReady covers.
         */
        private InterstitialAd interstitialAd;

        AdMobInterstitialAd(Context context, AdConfig6 config, LoadListener3 listener) {
            super(context, config, listener);
        }

        @Override
        public void startRequest() {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(token);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    deliverResult(interstitialAd);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    deliverError(AdMobBannerProvider.toAdError(errorCode));
                }

                @Override
                public void onAdOpened() {
                    notifyDisplayed();
                }

                @Override
                public void onAdClicked() {
                    notifyClicked();
                }

                @Override
                public void onAdClosed() {
                    dispatchEvent();
                }
            });
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }

        @Override
        public boolean isReady() {
            // Ready only after startRequest has run and AdMob reports the ad as loaded.
            return interstitialAd != null && interstitialAd.isLoaded();
        }

        @Override
        public void execute() {
            // An execute call before the ad is loaded does nothing.
            if (isReady()) {
                interstitialAd.show();
            }
        }

        @Override
        public boolean handleError(AdError4 error) {
            return false;
        }

        @Override
        public void cancelRequest() {
        }

        @Override
        public AbstractAdLoader<InterstitialAd> buildFrom(InterstitialAd loadedAd) {
            // The loader itself stands for the loaded ad, because the InterstitialAd it shows is
            // already kept in its field.
            return this;
        }
    }
}

/*
 * Adapts the SDK's InterstitialAd2 to RewardedAd, guarding each call against a null ad. Members
 * map onto differently named SDK methods: isLoaded reads isAvailable, isClosed reads isClickable,
 * getAdId reads getAdTitle, and getPlacementId reads getAdType. show calls release. setAdListener
 * attaches its forwarding callback by passing it to the SDK ad's showAd.
 */
package quanodor;

import defPackage.AdOptions;
import defPackage.InterstitialAd2;
import defPackage.VideoAdCallback;

public class RewardedAdWrapper implements RewardedAd {

    public static final String TAG = StringDecryptor.decrypt("");

    public InterstitialAd2 ad;

    public RewardedAdWrapper(InterstitialAd2 ad) {
        this.ad = ad;
    }


    @Override
    public void setAdListener(AdListener3 listener) {
        if (ad == null) {
            return;
        }
        // The SDK's onEvent is ignored; the other three events go to the listener when it is
        // non-null.
        ad.showAd(new VideoAdCallback() {

            @Override
            public void onEvent(AdOptions options) {
            }

            @Override
            public void onAdShown() {
                if (listener != null) {
                    listener.onAdShown();
                }
            }

            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }


    @Override
    public boolean isLoaded() {
        return ad != null && ad.isAvailable();
    }

    @Override
    public boolean isClosed() {
        return ad != null && ad.isClickable();
    }

    @Override
    public boolean isReady() {
        return ad != null && ad.isReady();
    }

    @Override
    public String getAdId() {
        // Empty string when there is no ad; getPlacementId does the same.
        return ad != null ? ad.getAdTitle() : "";
    }

    @Override
    public String getPlacementId() {
        return ad != null ? ad.getAdType() : "";
    }

    @Override
    public void show() {
        if (ad != null) {
            ad.release();
        }
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
    }

    /**
     * Returns the raw SDK ad, which AdManager2.showAd casts to AdWrapper.
     */
    @Override
    public Object getAd() {
        return getAd2();
    }

    public InterstitialAd2 getAd2() {
        return ad;
    }
}

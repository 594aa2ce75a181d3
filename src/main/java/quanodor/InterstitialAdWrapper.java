/*
 * Adapts the SDK's BannerAd to InterstitialAd2, guarding every call against a null ad. The state
 * methods map onto differently named BannerAd methods: isLoaded reads isAvailable, isClosed reads
 * isLoaded, and isReady reads isReady. show calls pauseAd. setAdListener forwards SDK events,
 * turning onEvent into onAdFailed.
 */
package quanodor;

import defPackage.VideoAdCallback;
import defPackage.AdOptions;
import defPackage.BannerAd;

public class InterstitialAdWrapper implements InterstitialAd2 {

    public static final String TAG = StringDecryptor.decrypt("");

    public BannerAd ad;

    public InterstitialAdWrapper(BannerAd ad) {
        this.ad = ad;
    }

    @Override
    public void setAdListener(InterstitialAdListener2 listener) {
        // With no ad, no callback is registered and the listener never fires.
        if (ad == null) {
            return;
        }

        // The listener is checked on each event, so a null listener is accepted and its events are
        // dropped.
        ad.setEventCallback(new VideoAdCallback() {
            @Override
            public void onEvent(AdOptions adOptions) {
                if (listener != null) {
                    listener.onAdFailed();
                }
            }

            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdShown() {
                if (listener != null) {
                    listener.onAdShown();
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
        // False whenever ad is null; isClosed and isReady behave the same.
        return ad != null && ad.isAvailable();
    }

    @Override
    public boolean isClosed() {
        return ad != null && ad.isLoaded();
    }


    @Override
    public boolean isReady() {
        return ad != null && ad.isReady();
    }

    @Override
    public void show() {
        if (ad != null) {
            ad.pauseAd();
        }
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
    }

    @Override
    public String getAdId() {
        // Empty string when there is no ad.
        return ad != null ? ad.getAdId() : "";
    }


    @Override
    public Object getAd() {
        // Returns the raw BannerAd, which AdManager2.showAd casts to AdWrapper.
        return getAd4();
    }

    public BannerAd getAd4() {
        return ad;
    }
}

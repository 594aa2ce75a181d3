/*
 * Loads and shows Huawei HMS interstitial ads. load creates a HuaweiInterstitialAd and calls
 * start. Its startRequest builds the InterstitialAd with the id from getToken and loads it with a
 * default AdParam, and execute shows the ad only once it is loaded. isValid checks the time since
 * loadTime against cacheDuration, and onContextAttached initializes HwAds.
 */
package quanodor;

import android.content.Context;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.InterstitialAd;

public class HuaweiInterstitialProvider extends AdLoader5<AdConfig6, LoadListener3> {
    private HuaweiInterstitialAd adInstance;
    public static final String PLACEMENT_KEY = StringDecryptor.decrypt("");

    static class HuaweiInterstitialAd extends AbstractAdLoader<InterstitialAd> {
        private InterstitialAd interstitialAd;

        public HuaweiInterstitialAd(Context context, AdConfig6 config, LoadListener3 loadListener) {
            super(context, config, loadListener);
        }

        @Override
        public void startRequest() {
           // Every request creates a new InterstitialAd, replacing the previous instance.
           interstitialAd = new InterstitialAd(context);
           interstitialAd.setAdId(getToken());
           interstitialAd.setAdListener(new AdListener() {

           });

          AdParam param = new AdParam.Builder().build();
          interstitialAd.loadAd(param);
        }

        @Override
        public boolean isReady() {
            return interstitialAd != null && interstitialAd.isLoaded();
        }

        @Override
        public boolean handleError(AdError4 error) {
            return false;
        }

        @Override
        public void execute() {
            // If the ad is not loaded yet, execute shows nothing and reports no error.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }

        @Override
        public void cancelRequest() {}

        @Override
        public boolean isValid() {
            // The result is true when the clock reads earlier than loadTime or more than
            // cacheDuration ms have passed. For example, with loadTime 10000 and cacheDuration
            // 3000, now 14000 gives true and now 12000 gives false.
            long now = System.currentTimeMillis();
            return (now < loadTime || now - loadTime > cacheDuration);
        }

        @Override
        public AbstractAdLoader<InterstitialAd> buildFrom(InterstitialAd loadedAd) {
            // Returns this wrapper, which already holds the loaded ad.
            return this;
        }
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
    public void onContextAttached(Context context) {
        super.onContextAttached(context);
        HwAds.init(context);
    }

    @Override
    public boolean getClickDelay() {
        try {
            // Reaching the return means the named class was found; any Throwable gives false.
            Class.forName(StringDecryptor.decrypt(""));
            return true;
        }catch (Throwable e){}

        return false;
    }

    @Override
    public void load(Context context, AdConfig6 config, LoadListener3 loadListener) {
        adInstance = new HuaweiInterstitialAd(context, config, loadListener);
        adInstance.start();
    }
}

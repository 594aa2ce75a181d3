/*
 * Adapts StartApp rewarded video ads to the shared loader framework. Attaching a context posts
 * message 1 to a main-looper handler, which initializes the StartApp SDK. loadAd creates a
 * StartAppVideoLoader and starts it. requestAd loads a REWARDED_VIDEO ad tagged with the ad unit
 * id and reports success with deliverResult or failure as NO_FILL. execute shows the ad once it is
 * ready, and the listeners turn video completion, display, hide and click into notifyReward,
 * notifyDisplayed, notifyHidden and notifyClicked.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.VideoListener;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.adsbase.model.AdPreferences;

import defPackage.AdManager;
import defPackage.AdOptions;

public class StartAppVideoAdapter extends AdLoader5<AdConfig8, AdLoadListener2> {
    private Context context;
    /**
     * Key for the StartApp app id: the AdManager key prefix joined with a decrypted suffix, looked
     * up in preferences and manifest metadata.
     */
    private static final String appId4 = AdManager.getKey() + StringDecryptor.decrypt("");
    private StartAppVideoLoader loader;
    private static final String configKey = StringDecryptor.decrypt("");

    // Initializes the StartApp SDK and turns off its splash ad.
    private void getStayDuration() {
        try {
            // The preference value takes priority, with manifest metadata as the default; any
            // failure is swallowed.
            String tmpKey = PreferenceStore.getInstance(context).getString15(appId4, MetaDataReader.getMetaString(context, appId4));
            StartAppSDK.init(context, tmpKey, false);
            StartAppAd.disableSplash();
        } catch (Throwable e) {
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
    public boolean getClickDelay() {
        try {
            // False when the class named by the decrypted constant cannot be loaded or any
            // Throwable occurs.
            return Class.forName(StringDecryptor.decrypt("")) != null;
        }catch (Throwable th){
            return false;
        }
    }

    @Override
    public void onContextAttached(Context context) {
        super.onContextAttached(context);
        this.context = context;
        // SDK initialization always runs on the main looper, after the context field is set.
        mainHandler.sendEmptyMessage(1);
    }

    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1) {
                getStayDuration();
            }
        }
    };

    @Override
    public void loadAd(Context context, AdConfig8 adConfig, AdLoadListener2 loadListener) {
        // A new loader replaces the old reference on each load.
        loader = new StartAppVideoLoader(context, adConfig, loadListener);
        loader.start5();
    }

    static class StartAppVideoLoader extends AdLoader7<StartAppAd> {
        private StartAppAd ad;
        private Context context20;

        public StartAppVideoLoader(Context context, AdConfig8 adConfig, AdLoadListener2 loadListener) {
            super(context, adConfig, loadListener);
            this.context20 = context;
        }

        @Override
        public void requestAd() {
            // The video listener is attached before loadAd, so completion is caught for this
            // instance.
            ad = new StartAppAd(context20);
            ad.setVideoListener(new VideoListener() {
                @Override
                public void onVideoCompleted() {
                    // The reward is sent only when the video completes, with default AdOptions.
                    notifyReward(new AdOptions());
                }
            });

            AdPreferences adPreferences = new AdPreferences();
            adPreferences.setAdTag(getAdUnitId());
            ad.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, adPreferences, new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    // The outer field is named explicitly because the callback parameter shadows
                    // it.
                    deliverResult(StartAppVideoLoader.this.ad);
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    // All load failures map to NO_FILL.
                    deliverError(AdError4.NO_FILL);
                }
            });
        }

        @Override
        public Boolean handleError(AdError4 adErrorCode) {
            return false;
        }

        @Override
        public void releaseAd() {
            // Only the reference is dropped, so isReady returns false and execute does nothing
            // until the next request.
            if (ad != null) {
                ad = null;
            }
        }

        @Override
        public boolean isReady() {
            return ad != null ? ad.isReady() : false;
        }

        @Override
        public void execute() {
            // Nothing is shown when no ready ad exists, and exceptions from showAd are swallowed
            // without any callback.
            if (ad != null && ad.isReady()) {
                try {
                    ad.showAd(new VideoDisplayListener());
                } catch (Exception ex) {
                }
            }
        }

        private class VideoDisplayListener implements AdDisplayListener {

            @Override
            public void adHidden(Ad ad) {
                notifyHidden();
            }

            @Override
            public void adDisplayed(Ad ad) {
                notifyDisplayed();
            }

            @Override
            public void adClicked(Ad ad) {
                notifyClicked();
            }

            @Override
            public void adNotDisplayed(Ad ad) {

            }
        }

        @Override
        public AdLoader7<StartAppAd> buildFrom(StartAppAd startAppAd) {
            // The loader itself serves as the ad object, so the argument is ignored.
            return this;
        }
    }
}

/*
 * Native-ad counterpart of AdSourceLoader. The constructor builds an AdRequest3 of type 40 and a
 * NativeAdRequest2 from it, and load attaches a callback. Each result is passed to the
 * NativeAdSource listener as a NativeAdWrapper carrying its load time, or as null on failure.
 */
package quanodor;

import android.content.Context;

public class ExpressAdLoader implements InterstitialAdLoader2 {
    public static final String TAG = StringDecryptor.decrypt("");
    private NativeAdSource listener;
    private NativeAdRequest2 loader;

    public ExpressAdLoader(Context context, String scenarioId, String type) {
        AdRequest3 request = new AdRequest3.Builder(scenarioId, type, "").setType(40).build();
        loader = new NativeAdRequest2(context, request);
    }

    @Override
    public void load() {
        // The callback is attached to loader on every call; the listener is read only when a
        // result arrives.
        loader.setCallback(new NativeCallback() {


            @Override
            public void onAdLoaded(NativeAd2 nativeAd) {
                // The wrapper is created and timestamped even when no listener is set, and in that
                // case the ad is dropped.
                NativeAdWrapper wrapper = new NativeAdWrapper(nativeAd);
                wrapper.setLoadTime(System.currentTimeMillis());
                if (listener != null) {
                    listener.onAdLoaded(wrapper);
                }
            }

            @Override
            public void onAdFailed(AdError2 errorCode) {
                if (listener != null) {
                    // The cast gives the null argument a declared type for the onAdLoaded call.
                    // Listeners must read null as a failed load.
                    listener.onAdLoaded((NativeAd3) null);
                }
            }


        });

    }

    @Override
    public void setListener(NativeAdSource listener) {
        this.listener = listener;
    }


}

/*
 * Loads one native ad per load call through the SDK's NativeAdRequest with fixed AdParams. Only a
 * null request or an empty ad unit id fails early; an empty placement id is passed on. A loaded
 * SDK ad is wrapped in NativeAdWrapper2 for the callback, or handed raw to
 * SdkInitializer.dispatchAction when no callback is set. Errors reach only a set callback. The
 * imported defPackage NativeAdListener2 shadows the quanodor listener in this file.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import defPackage.AdParams;
import defPackage.NativeAdListener2;
import defPackage.NativeAdRequest;
import defPackage.SdkInitializer;

public class NativeAdLoader2 implements NativeLoader {

    public static final String TAG = StringDecryptor.decrypt("");

    public NativeCallback callback;
    /**
     * Replaced on each load, so it holds the latest SDK request.
     */
    public NativeAdRequest loader;
    public Context context;

    public NativeAdLoader2(Context context) {
        this.context = context;
    }

    @Override
    public void load(final AdRequest3 request) {
        if (request == null || TextUtils.isEmpty(request.getAdUnitId())) {
            if (callback != null) {
                AdError2 adError = new AdError2(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                callback.onAdFailed(adError);
            }
            return;
        }

        AdParams build = new AdParams.Builder()
                .setEnabled(false)
                .setMuted(false)
                .build();

        // The SDK builder takes the placement id before the ad unit id.
        loader = new NativeAdRequest.Builder(context, request.getPlacementId(), request.getAdUnitId())
                .setConfig(build)
                .build();

        loader.setListener(new NativeAdListener2() {
            @Override
            public void onLoaded(defPackage.NativeAd2 ad) {
                NativeAdWrapper2 nativeAd = new NativeAdWrapper2(ad);
                if (callback != null) {
                    callback.onAdLoaded(nativeAd);
                } else {
                    SdkInitializer.dispatchAction(request.getAdUnitId(), request.getPlacementId(), ad);
                }

            }

            @Override
            public void onError(AdError4 error) {
                if (callback != null) {
                    AdError2 adError = new AdError2(error.code, error.message);
                    callback.onAdFailed(adError);
                }
            }

        });

        // The listener is attached first, so a result delivered right away is not missed.
        loader.load();
    }

    @Override
    public void setCallback(NativeCallback callback) {
        this.callback = callback;
    }
}

// Stand-in for the MoPub SDK (app-facing API that the app's adapters call): ads never fill.
package com.mopub.nativeads;

public interface CustomEventNativeListener {
    void onNativeAdLoaded(BaseNativeAd nativeAd);

    void onNativeAdFailed(NativeErrorCode errorCode);
}

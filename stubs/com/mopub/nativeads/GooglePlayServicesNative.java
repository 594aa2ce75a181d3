// Stand-in for the MoPub SDK (app-facing API that the app's adapters call): ads never fill.
package com.mopub.nativeads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class GooglePlayServicesNative {
    public abstract static class GooglePlayServicesNativeAd extends StaticNativeAd {
        private final UnifiedNativeAd unifiedNativeAd;

        public GooglePlayServicesNativeAd(UnifiedNativeAd unifiedNativeAd) {
            this.unifiedNativeAd = unifiedNativeAd;
        }

        public UnifiedNativeAd getUnifiedNativeAd() {
            return unifiedNativeAd;
        }
    }
}

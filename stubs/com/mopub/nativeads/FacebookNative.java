// Stand-in for the MoPub SDK (app-facing API that the app's adapters call): ads never fill.
package com.mopub.nativeads;

public class FacebookNative {
    public abstract static class FacebookStaticNativeAd extends StaticNativeAd {
        private final com.facebook.ads.NativeAd nativeAd;

        public FacebookStaticNativeAd(com.facebook.ads.NativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }

        public com.facebook.ads.NativeAd getNativeAd() {
            return nativeAd;
        }
    }
}

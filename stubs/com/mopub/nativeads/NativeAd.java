// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.mopub.nativeads;

public class NativeAd {
    public static com.mopub.nativeads.BaseNativeAd getBaseNativeAd() {
        return null;
    }
}

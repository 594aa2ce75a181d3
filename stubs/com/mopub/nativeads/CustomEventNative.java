// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.mopub.nativeads;

public class CustomEventNative {
    public Object a(android.content.Context p0, com.mopub.nativeads.CustomEventNativeListener p1, java.util.Map p2, java.util.Map p3) {
        return null;
    }
}

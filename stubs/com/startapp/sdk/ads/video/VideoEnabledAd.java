// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.ads.video;

public class VideoEnabledAd {
    public static Object getType() {
        return null;
    }
}

// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.ads.nativead;

public class NativeAd {
    public static void destroy() {
}
    public static Object getAdSource() {
        return null;
    }
    public static Object getCallToAction() {
        return null;
    }
    public static String getDescription() {
        return null;
    }
    public static java.util.List getImages() {
        return null;
    }
    public static Object getMediaContent() {
        return null;
    }
    public static Object getTitle() {
        return null;
    }
    public static class NativeAdLoadedListener {
    }
}

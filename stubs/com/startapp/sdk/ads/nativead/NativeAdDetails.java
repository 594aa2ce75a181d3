// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.ads.nativead;

public class NativeAdDetails {
    public static Object getDescription() {
        return null;
    }
    public static Object getImageUrl() {
        return null;
    }
    public static Object getRating() {
        return null;
    }
    public static Object getSecondaryImageUrl() {
        return null;
    }
    public static Object getTitle() {
        return null;
    }
    public static void registerViewForInteraction(android.view.View p0, java.util.ArrayList p1, Object p2) {
}
    public static void registerViewForInteraction(android.view.View p0, java.util.List p1, Object p2) {
}
}

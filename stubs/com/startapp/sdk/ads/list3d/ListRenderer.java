// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.ads.list3d;

public class ListRenderer {
    public static android.graphics.Bitmap getBitmap(int p0, String p1, String p2) {
        return null;
    }
    public static void pause() {
}
    public static void sendTracking(android.content.Context p0, String p1, com.startapp.sdk.adsbase.commontracking.TrackingParams p2, long p3) {
}
    public static void start() {
}
    public static void stop() {
}
    public static void track(String p0) {
}
    public static void trackAd(com.startapp.sdk.ads.list3d.ListEntry p0, boolean p1) {
}
}

// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.mopub.mobileads;

public class MoPubRewardedVideos {
    public static boolean hasRewardedVideo(String p0) {
        return false;
    }
    public static void loadRewardedVideo(String p0) {
}
    public static void setRewardedVideoListener(com.mopub.mobileads.MoPubRewardedVideoListener p0) {
}
    public static void showRewardedVideo(String p0) {
}
}

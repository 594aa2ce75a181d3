// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.applovin.api.entity;

public class AppLovinAd {
    public static String getBannerUrl() {
        return null;
    }
    public static String getCallToAction() {
        return null;
    }
    public static String getClickUrl() {
        return null;
    }
    public static String getIconUrl() {
        return null;
    }
    public static String getText() {
        return null;
    }
    public static String getTitle() {
        return null;
    }
    public static void setBannerUrl(String p0) {
}
    public static void setCallToAction(String p0) {
}
    public static void setClickUrl(String p0) {
}
    public static void setIconUrl(String p0) {
}
    public static void setImpressionUrl(String p0) {
}
    public static void setText(String p0) {
}
    public static void setTitle(String p0) {
}
    public static void setVideoCompletionUrl(String p0) {
}
    public static void setVideoUrl(String p0) {
}
}

// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.ads.nativead;

public class NativeView {
    public static void addView(android.view.View p0) {
}
    public static void getMediaView() {
}
    public static void setAdSourceView(android.widget.TextView p0) {
}
    public static void setCallToActionView(android.widget.TextView p0) {
}
    public static void setLayoutParams(Object p0) {
}
    public static void setMediaView(com.huawei.hms.ads.nativead.MediaView p0) {
}
    public static void setNativeAd(com.huawei.hms.ads.nativead.NativeAd p0) {
}
    public static void setTag(String p0) {
}
    public static void setTitleView(android.widget.TextView p0) {
}
}

// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.applovin.adview;

public class AppLovinInterstitialAdDialog {
    public static void dismiss() {
}
    public static void setAdClickListener(com.applovin.sdk.AppLovinAdClickListener p0) {
}
    public static void setAdDisplayListener(com.applovin.sdk.AppLovinAdDisplayListener p0) {
}
    public static void showAndRender(com.applovin.sdk.AppLovinAd p0) {
}
}

// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.ads.reward;

public class RewardAd {
    public static void destroy() {
}
    public static Object isLoaded() {
        return null;
    }
    public static Object loadAd(com.huawei.hms.ads.AdParam p0, Object p1) {
        return null;
    }
    public static Object show(android.app.Activity p0, Object p1) {
        return null;
    }
}

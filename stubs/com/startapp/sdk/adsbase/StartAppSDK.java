// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase;

public class StartAppSDK {
    public static void init(android.content.Context p0, String p1, boolean p2) {
}
}

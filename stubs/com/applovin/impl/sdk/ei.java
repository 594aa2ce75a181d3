// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.applovin.impl.sdk;

public class ei {
    public ei(com.applovin.sdk.AppLovinSdk p0) {
    }
    public ei() {
    }
    public static int Y() {
        return 0;
    }
    public static String aa() {
        return null;
    }
    public static String ab() {
        return null;
    }
    public static boolean ac() {
        return false;
    }
}

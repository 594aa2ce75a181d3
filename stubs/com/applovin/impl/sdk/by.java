// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.applovin.impl.sdk;

public class by {
    public static Object a(org.json.JSONObject p0, String p1, String p2, com.applovin.sdk.AppLovinSdk p3) {
        return null;
    }
}

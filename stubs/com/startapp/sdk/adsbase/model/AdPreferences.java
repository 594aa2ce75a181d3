// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.model;

public class AdPreferences {
    public static void setAdTag(String p0) {
}
    public static class Placement {
    }
}

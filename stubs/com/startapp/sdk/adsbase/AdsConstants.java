// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase;

public class AdsConstants {
    public static String FEATURE_FLAGS;
    public static boolean KEEP_CACHED_HTML;
    public static boolean TEST_MODE;
    public static com.startapp.sdk.adsbase.AdsConstants VERSION;
}

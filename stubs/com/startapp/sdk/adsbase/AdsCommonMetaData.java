// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase;

public class AdsCommonMetaData {
    public static java.util.List a() {
        return null;
    }
}

// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase;

public class SimpleTokenUtils {
    public static void c(android.content.Context p0) {
}
}

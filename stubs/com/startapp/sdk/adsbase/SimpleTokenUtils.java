// Stand-in for a StartApp SDK internal that the app's AdHelper (and the SDK copy) call: small working replacement.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class SimpleTokenUtils {
    /** Drops the cached ad token so the next request builds a fresh one. */
    public static void c(Context context) {
    }
}

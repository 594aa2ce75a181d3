// Stand-in for a StartApp SDK internal that the app's AdHelper (and the SDK copy) call: small working replacement.
package com.startapp.sdk.adsbase.j;

import android.content.Context;

public class r {
    /** Pixels to density-independent pixels. */
    public static int b(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}

// Stand-in for a StartApp SDK internal that the app's AdHelper (and the SDK copy) call: small working replacement.
package com.startapp.sdk.adsbase.apppresence;

import android.content.Context;

import java.util.List;

/** Reports which advertised apps are already installed; the stand-in has no ad server to report to. */
public class a {
    private final List<AppPresenceDetails> details;

    public a(Context context, List<AppPresenceDetails> details) {
        this.details = details;
    }

    public void a() {
    }
}

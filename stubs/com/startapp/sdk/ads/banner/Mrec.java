// Stand-in for the StartApp SDK (app-facing API that the app's adapters call): ads never fill.
package com.startapp.sdk.ads.banner;

import android.content.Context;

import com.startapp.sdk.adsbase.model.AdPreferences;

public class Mrec extends Banner {
    public Mrec(Context context, AdPreferences preferences, BannerListener listener) {
        super(context, preferences, listener);
    }
}

// Stand-in for the MoPub SDK (app-facing API that the app's adapters call): ads never fill.
package com.mopub.nativeads;

import android.content.Context;

import java.util.Map;

public abstract class CustomEventNative {
    /** Loads a native ad and tells the listener how it went. */
    protected abstract void a(Context context, CustomEventNativeListener listener, Map<String, Object> localExtras,
                              Map<String, String> serverExtras);
}

// Stand-in for the StartApp SDK (app-facing API that the app's adapters call): ads never fill.
package com.startapp.sdk.adsbase;

public interface VideoListener {
    void onVideoCompleted();
}

// Stand-in for the MoPub SDK (app-facing API that the app's adapters call): ads never fill.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}

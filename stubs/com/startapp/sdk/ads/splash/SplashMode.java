// Stand-in for a StartApp SDK internal (in-app ad overlays): the splash overlay; no splash ad here, so it closes at once.
package com.startapp.sdk.ads.splash;

import com.startapp.sdk.ads.overlay.AdDisplayBase;

public class SplashMode extends AdDisplayBase {
    @Override
    public void setupContent() {
        finishActivity();
    }
}

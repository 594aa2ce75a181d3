// Stand-in for Vungle's VungleNativeAd (outside ad SDK, not served): the stand-in never makes one.
package com.vungle.warren;

import android.view.View;

public interface VungleNativeAd {
    View renderNativeView();

    void finishDisplayingAd();
}

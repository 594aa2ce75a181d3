// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.ads.overlay;

public class WebOverlayBase {
    public Object getExtraString() {
        return null;
    }
    public Object hideBackgroundDelayed(android.webkit.WebView p0) {
        return null;
    }
    public void onWebViewReady(android.webkit.WebView p0) {
}
}

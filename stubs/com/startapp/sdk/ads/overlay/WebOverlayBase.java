// Stand-in for a StartApp SDK internal (in-app ad overlays): the web-view overlay base; no ad content here, so the overlay shows an empty web view and closes on back.
package com.startapp.sdk.ads.overlay;

import android.webkit.WebView;

public abstract class WebOverlayBase extends AdDisplayBase {
    private WebView webView;

    @Override
    public void setupContent() {
        webView = new WebView(getActivity());
        getActivity().setContentView(webView);
        onWebViewReady(webView);
        hideBackgroundDelayed(webView);
    }

    public void onWebViewReady(WebView webView) {
    }

    protected void hideBackgroundDelayed(WebView webView) {
    }
}

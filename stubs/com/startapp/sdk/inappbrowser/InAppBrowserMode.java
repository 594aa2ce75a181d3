// Stand-in for a StartApp SDK internal (in-app ad overlays): the in-app browser: shows the url in a web view.
package com.startapp.sdk.inappbrowser;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.startapp.sdk.ads.overlay.AdDisplayBase;

public class InAppBrowserMode extends AdDisplayBase {
    private final String url;

    public InAppBrowserMode(String url) {
        this.url = url;
    }

    @Override
    public void setupContent() {
        WebView webView = new WebView(getActivity());
        webView.setWebViewClient(new WebViewClient());
        getActivity().setContentView(webView);
        webView.loadUrl(url);
    }
}

/*
 * Wraps a caller-supplied WebView as a publisher and turns JavaScript on if it is off. A null view
 * goes straight to setWebView.
 */
package quanodor;

import android.webkit.WebView;

public final class ExistingWebViewPublisher extends WebViewPublisher {
    public ExistingWebViewPublisher(WebView webView) {
        if (webView != null && !webView.getSettings().getJavaScriptEnabled()) {
            webView.getSettings().setJavaScriptEnabled(true);
        }
        setWebView(webView);
    }
}

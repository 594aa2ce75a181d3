/*
 * Wraps a WebView as a PreviewItemView and turns on JavaScript in its settings first if it is off;
 * a null WebView is passed on unchanged.
 */
package quanodor;

import android.webkit.WebView;

public class JsWebView extends PreviewItemView {

    public JsWebView(WebView webView) {
        if (webView != null && !webView.getSettings().getJavaScriptEnabled()) {
            webView.getSettings().setJavaScriptEnabled(true);
        }

        setWebView(webView);
    }
}

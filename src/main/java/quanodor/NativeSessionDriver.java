package quanodor;

import android.webkit.WebView;

/** Publisher of a session whose ad is an HTML page: it talks to the ad's own web view (AdSession, HTML context). */
final class NativeSessionDriver extends PreviewItemView {
    NativeSessionDriver(WebView webView) {
        if (webView != null && !webView.getSettings().getJavaScriptEnabled()) {
            webView.getSettings().setJavaScriptEnabled(true);
        }
        setWebView(webView);
    }
}

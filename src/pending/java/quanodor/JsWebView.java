package quanodor;

import android.webkit.WebView;

public class JsWebView extends WebViewBase {

    public JsWebView(WebView webView) {
        if (webView != null && !webView.getSettings().getJavaScriptEnabled()) {
            webView.getSettings().setJavaScriptEnabled(true);
        }

        bind(webView);
    }
}

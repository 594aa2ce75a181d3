package quanodor;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * The web view an ad-measurement session talks to, held for as long as the session runs: subclasses make or take the
 * view in start() and let it go in finish() (BannerWebView, ExistingWebViewPublisher, JsWebView).
 */
public abstract class WebViewPublisher {
    private WeakReference<WebView> webViewRef = new WeakReference<>(null);

    public void start() {
    }

    public void finish() {
        webViewRef.clear();
    }

    protected void setWebView(WebView webView) {
        webViewRef = new WeakReference<>(webView);
    }

    public WebView getWebView() {
        return webViewRef.get();
    }
}

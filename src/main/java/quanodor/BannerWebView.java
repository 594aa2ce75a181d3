/*
 * Drives a publisher WebView for a list of banner items. start creates a JavaScript-enabled
 * WebView from the shared application context, hands it to the base publisher and loads the stored
 * HTML. It then loads one script for each item whose URL is non-null. finish clears the field and
 * destroys the view two seconds later on the calling thread's looper.
 */
package quanodor;

import android.os.Handler;
import android.webkit.WebView;

import java.util.List;

public final class BannerWebView extends WebViewPublisher {
    private List<com.startapp.sdk.ads.banner.bannerstandard.b> banners;
    private final String html;
    private WebView webView;

    @Override
    public final void start() {
        super.start();
        this.webView = new WebView(AppContextHolder3.getInstance().getContext());
        this.webView.getSettings().setJavaScriptEnabled(true);
        setWebView(this.webView);
        WebViewScriptRunner.getInstance();
        WebViewScriptRunner.getInstance().loadUrl(this.webView, this.html);
        // Items are handled in list order after the HTML load, and each URL is substituted into a
        // decoded template before loading.
        for (com.startapp.sdk.ads.banner.bannerstandard.b item : this.banners) {
            String url = item.b().toExternalForm();
            WebViewScriptRunner.getInstance();
            WebView webView = this.webView;
            if (url != null) {
                WebViewScriptRunner.getInstance().loadUrl(webView, StringDecryptor.decrypt("").replace(StringDecryptor.decrypt(""), url));
            }
        }
    }

    public BannerWebView(List<com.startapp.sdk.ads.banner.bannerstandard.b> list, String str) {
        this.banners = list;
        this.html = str;
    }

    @Override
    public final void finish() {
        super.finish();
        // The view is copied to a local because the field is cleared immediately below, and the
        // delayed Runnable still needs the reference.
        final WebView wV = this.webView;
        // Destroy the WebView after a short delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                wV.destroy();
            }
        }, 2000L);
        this.webView = null;
    }
}

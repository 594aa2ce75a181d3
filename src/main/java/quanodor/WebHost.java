/*
 * Holds a WebView with its optional clients and a weak reference to the activity, set through
 * chained setters, then wires up a WebViewBridge and a PluginManager in init. setActivity must
 * come before init or getActivity, because activityRef is null until it is called. The weak
 * reference lets the activity be collected while this object lives, so getActivity can later
 * return null.
 */
package quanodor;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

public class WebHost extends BaseComponent {
    private String tag = StringDecryptor.decrypt("");
    private WebView webView;
    /**
     * Both clients stay null unless set, and the getters return them as given.
     */
    private WebViewClient webViewClient = null;
    private WebChromeClient webChromeClient = null;
    private WeakReference<Activity> activityRef;
    private WebViewBridge host;
    private PluginManager helper;

    public WebHost setWebView(WebView webView) {
        this.webView = webView;
        return this;
    }

    public WebHost setWebViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
        return this;
    }

    public WebHost setWebChromeClient(WebChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
        return this;
    }

    public WebHost setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        return this;
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    public void init() {
        // The bridge receives this host and the plugin manager together. The manager is only
        // initialised when an activity is still reachable.
        this.host = new WebViewBridge();
        this.helper = new PluginManager();
        this.host.init(this, this.helper);
        if (this.getActivity() != null) {
            // The application context, unlike the activity, is not tied to one screen's lifetime.
            this.helper.init(this.getActivity().getApplicationContext());
        }

    }

    @Override
    public void onReset() {
        // The null checks make onReset do nothing for parts init has not created yet. The bridge
        // is restarted before the plugin manager is destroyed.
        if (this.host != null) {
            this.host.onStart();
        }

        if (this.helper != null) {
            this.helper.destroy();
        }

    }

    public WebView getWebView() {
        return webView;
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }


}

package quanodor;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * The web view an ad-measurement session talks to, held for as long as the session runs: subclasses make or take the
 * view in start() and let it go in finish() (BannerWebView, ExistingWebViewPublisher, JsWebView). It also tells the
 * page what the session measures: volume, screen state and the ad view's state (AdSession2, SdkController, the
 * tracking tasks).
 */
public abstract class WebViewPublisher {
    private WeakReference<WebView> webViewRef = new WeakReference<>(null);
    /** The session's handle once one was made: a session has at most one. */
    private AdSessionHandle handle;
    /** When the ad view last changed, in the tracking tasks' milliseconds: older states are not sent. */
    private double viewChangedAt;
    /** Whether the last state sent was a flushed one (sent once until a new state goes out). */
    private boolean flushed;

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

    public AdSessionHandle getHandle() {
        return handle;
    }

    public void setHandle(AdSessionHandle handle) {
        this.handle = handle;
    }

    public void onViewChanged() {
        viewChangedAt = AdHelper.nowMillis();
        flushed = false;
    }

    public void onVolumeChanged(float volume) {
        WebViewScriptRunner.getInstance().callJs(getWebView(), volume);
    }

    public void onScreenStateChanged(boolean screenOn) {
        WebViewScriptRunner.getInstance().callJs2(getWebView(), String.valueOf(screenOn));
    }

    public void publishState(String state, double time) {
        if (time > viewChangedAt) {
            flushed = false;
            WebViewScriptRunner.getInstance().callJsWithValue(getWebView(), state);
        }
    }

    public void publishFlushedState(String state, double time) {
        if (time > viewChangedAt && !flushed) {
            flushed = true;
            WebViewScriptRunner.getInstance().callJsWithValue(getWebView(), state);
        }
    }
}

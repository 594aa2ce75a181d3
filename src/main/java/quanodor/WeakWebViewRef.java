/*
 * Weak reference to a WebView, so holding it does not keep the WebView from being garbage
 * collected.
 */
package quanodor;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WeakWebViewRef extends WeakReference<WebView> {

    public WeakWebViewRef(WebView webView) {
        super(webView);
    }
}

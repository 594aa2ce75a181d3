/*
 * Holds a WebView weakly, so this reference alone does not keep it from being garbage-collected.
 */
package quanodor;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WeakWebViewRef2 extends WeakReference<WebView> {
    public WeakWebViewRef2(WebView referent) {
        super(referent);
    }
}

/*
 * Holds a WebView weakly so it can still be garbage collected. The View constructor casts its
 * argument, so any non-WebView throws ClassCastException.
 */
package quanodor;

import android.view.View;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public final class PostRankCardView extends WeakReference<WebView> {
    public PostRankCardView(WebView webView) {
        super(webView);
    }

    public PostRankCardView(View view) {
        super((WebView) view);
    }
}

/*
 * Exposes methods to JavaScript in a WebView. exec passes its four strings to the host proxy and
 * returns its reply, while init has the web engine check the current page and returns an empty
 * string.
 */
package quanodor;

import android.webkit.JavascriptInterface;

public class JsBridge3 {
    private final EngineProxy host;
    private final String url = StringDecryptor.decrypt("");

    public JsBridge3(EngineProxy host) {
        this.host = host;
    }

    /**
     * Methods annotated this way are called from JavaScript on a WebView background thread, not
     * the UI thread.
     */
    @JavascriptInterface
    public String exec(String index, String bridge, String cmd, String info) {
        return this.host.execute(index, bridge, cmd, info);
    }

    @JavascriptInterface
    public String init() {
        // The cast requires the engine behind the host's callback to be a WebViewBridge; any other
        // type throws ClassCastException.
        WebViewBridge engine = (WebViewBridge) this.host.getEngine().getCallback().getEngine();
        engine.checkCurrentPage();
        return "";
    }
}

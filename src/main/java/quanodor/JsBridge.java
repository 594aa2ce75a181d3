/*
 * Lists the methods a WebView page can call from JavaScript once an implementation is added with
 * addJavascriptInterface; the @JavascriptInterface annotation is what exposes each one on API 17
 * and above. Most take their arguments as a JSON string. WebView invokes them on a background
 * thread, not the UI thread.
 */
package quanodor;

import android.webkit.JavascriptInterface;

public interface JsBridge {
    @JavascriptInterface
    boolean showAD(String jsonParam);

    @JavascriptInterface
    void preLoad(String jsonParam);

    @JavascriptInterface
    void playResult(String jsonParam);

    @JavascriptInterface
    boolean startPage(String jsonParam);

    @JavascriptInterface
    boolean login(String jsonParam);

    @JavascriptInterface
    boolean logout();

    @JavascriptInterface
    boolean isLogin();

    @JavascriptInterface
    void closePage();

    @JavascriptInterface
    boolean isPackageInstalled(String pkgName);

    @JavascriptInterface
    String getClientParams();

    @JavascriptInterface
    void logStatistic(String jsonParam);
}

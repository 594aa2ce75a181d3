/*
 * Runs JavaScript in a WebView by loading built script URLs. Most public methods pick a fixed
 * function name and pass their arguments to callJsFunction. callJsFunction joins a prefix, the
 * name, an opening part, the argument list and a suffix, and loadScript then runs the result on
 * the WebView's own thread. The three-argument callJs instead fills two placeholders in a
 * template, and loadUrl adds a fixed prefix before loading on the calling thread.
 */
package quanodor;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONObject;

public class WebViewScriptRunner {

    private static WebViewScriptRunner instance = new WebViewScriptRunner();

    private WebViewScriptRunner() {
    }

    public static WebViewScriptRunner getInstance() {
        return instance;
    }

    public void callJs2(WebView webView) {
        this.callJsFunction(webView, StringDecryptor.decrypt(""));
    }

    public void callJs2(WebView webView, String value) {
        this.callJsFunction(webView, StringDecryptor.decrypt(""), value);
    }

    public void callJsWithValue(WebView webView, String value) {
        this.callJsFunction(webView, StringDecryptor.decrypt(""), value);
    }

    public void callJs(WebView webView) {
        this.callJsFunction(webView, StringDecryptor.decrypt(""));
    }

    public void callJs(WebView webView, float value) {
        this.callJsFunction(webView, StringDecryptor.decrypt(""), value);
    }

    public void callJs(WebView webView, String event, String data) {
        // Does nothing when event is null or data is null or empty; replace substitutes every
        // occurrence of each placeholder.
        if (event != null && !TextUtils.isEmpty(data)) {
            String url = StringDecryptor.decrypt("")
                    .replace(StringDecryptor.decrypt(""), event)
                    .replace(StringDecryptor.decrypt(""), data);
            this.loadUrl(webView, url);
        }

    }

    public void callJs(WebView webView, JSONObject result) {
        this.callJsFunction(webView, StringDecryptor.decrypt(""), result);
    }


    public void callJs(WebView webView, String property, JSONObject duration, JSONObject volume, JSONObject autoPlay) {
        this.callJsFunction(webView, StringDecryptor.decrypt(""), property, duration, volume, autoPlay);
    }


    void callJsFunction(WebView webView, String property, Object... param) {
        // A null WebView is only passed to logMessage, which discards it, so the call has no
        // visible effect.
        if (webView != null) {
            // 128 is only the starting capacity, and the builder grows for longer scripts.
            StringBuilder sb = new StringBuilder(128);
            sb.append(StringDecryptor.decrypt(""));
            sb.append(property);
            sb.append(StringDecryptor.decrypt(""));
            appendArguments(sb, param);
            sb.append(StringDecryptor.decrypt(""));
            this.loadScript(webView, sb);
        } else {
            Logger3.logMessage(StringDecryptor.decrypt("") + property);
        }

    }

    void loadScript(final WebView webView, StringBuilder sb) {
        final String url = sb.toString();
        Handler handler = webView.getHandler();
        // Post to the WebView's thread when called from elsewhere
        if (handler != null && Looper.myLooper() != handler.getLooper()) {
            handler.post(new Runnable() {
                public void run() {
                    webView.loadUrl(url);
                }
            });
        } else {
            webView.loadUrl(url);
        }

    }

    /**
     * Writes each argument followed by a separator. null becomes an empty quoted string, and a
     * string is quoted unless it starts with a fixed prefix. Other values use their string form,
     * so (null, "x", 1.5) writes "", "x" and 1.5 in that order.
     */
    void appendArguments(StringBuilder sb, Object[] param) {
        if (param != null && param.length > 0) {
            Object[] paramArr = param;
            int paramInt = param.length;

            for (int i = 0; i < paramInt; ++i) {
                Object value = paramArr[i];
                if (value == null) {
                    sb.append('\"');
                    sb.append('\"');
                } else if (value instanceof String) {
                    String str = value.toString();
                    // A string with this prefix is appended without quotes, so it goes into the
                    // script as written.
                    if (str.startsWith(StringDecryptor.decrypt(""))) {
                        sb.append(str);
                    } else {
                        sb.append('\"');
                        sb.append(str);
                        sb.append('\"');
                    }
                } else {
                    // A JSONObject's string form is JSON text, so it arrives in the script as an
                    // object literal.
                    sb.append(value);
                }

                // setLength below removes exactly one character, so this separator must be a
                // single character long.
                sb.append(StringDecryptor.decrypt(""));
            }

            // Drop the trailing separator
            sb.setLength(sb.length() - 1);
        }

    }

    public boolean loadUrl(WebView webView, String url) {
        // Returns false without loading for a null WebView or an empty url; unlike loadScript, it
        // never posts to the WebView's handler.
        if (webView != null && !TextUtils.isEmpty(url)) {
            String js = StringDecryptor.decrypt("") + url;
            webView.loadUrl(js);
            return true;
        } else {
            return false;
        }
    }
}

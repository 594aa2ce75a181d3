/*
 * Runs script calls in a WebView. Each public method picks a decrypted call name and passes its
 * arguments in order to invokeScript, which wraps them in decrypted fragments, formats the
 * arguments, and loads the result as a URL on the WebView's thread. invokeRaw and
 * invokeWithReplacement instead load a given script behind a decrypted prefix.
 */
package quanodor;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONObject;

import static quanodor.StringCipher.decrypt;

public class WebViewInvoker {

    private static WebViewInvoker instance = new WebViewInvoker();

    private WebViewInvoker() {
    }

    public static WebViewInvoker getInstance() {
        return instance;
    }

    public void invokeWithValue(WebView webView, String value) {
        invokeScript(webView, decrypt(""), value);
    }

    public void invokeWithArg(WebView webView, String arg) {
        invokeScript(webView, decrypt(""), arg);
    }

    public void invokeNamed(WebView webView, String name, JSONObject json) {
        // A null json switches to a call that passes only the name.
        if (json != null) {
            invokeScript(webView, decrypt(""), name, json);
        } else {
            invokeScript(webView, decrypt(""), name);
        }
    }

    public void invokeNamedWithParams(WebView webView, String name, JSONObject json1, JSONObject json2) {
        invokeScript(webView, decrypt(""), name, json1, json2);
    }

    public void invokeDefault(WebView webView) {
        invokeScript(webView, decrypt(""));
    }

    public void invokeWithNumber(WebView webView, float value) {
        invokeScript(webView, decrypt(""), value);
    }

    public void invokeWithEvent(WebView webView, AdEvent event, String arg) {
        invokeScript(webView, decrypt(""), event.toString(), arg);
    }

    public void invokeWithJson(WebView webView, JSONObject json) {
        invokeScript(webView, decrypt(""), json);
    }

    public void invoke(WebView webView) {
        invokeScript(webView, decrypt(""));
    }

    public void invokeWithReplacement(WebView webView, String value) {
        // A null value does nothing; otherwise each occurrence of a decrypted token in a decrypted
        // template is replaced by value.
        if (value != null) {
            String script = decrypt("");
            script = script.replace(decrypt(""), value);
            invokeRaw(webView, script);
        }
    }

    public boolean invokeRaw(WebView webView, String script) {
        // Returns false without loading when the WebView is null or the script is null or empty.
        if (webView != null && !TextUtils.isEmpty(script)) {
            webView.loadUrl(decrypt("") + script);
            return true;
        }
        return false;
    }

    void invokeScript(final WebView webView, final String script, Object... args) {
        // With a null WebView nothing runs; the call name goes to logMessage, which discards it.
        if (webView != null) {
            StringBuilder builder = new StringBuilder(128);
            builder.append(decrypt(""))
                    .append(script)
                    .append(decrypt(""));
            appendArgs(builder, args);
            builder.append(decrypt(""));
            runScript(webView, builder);
        } else {
            LogUtil.logMessage(decrypt("") + script);
        }
    }

    void appendArgs(StringBuilder builder, Object[] args) {
        if (args != null && args.length > 0) {
            for (Object o : args) {
                // Null becomes an empty quoted string, non-strings such as numbers and JSON
                // objects use toString unquoted, and strings are quoted unless they begin with a
                // decrypted marker, in which case they go in as they are.
                if (o == null) {
                    builder.append('"').append('"');
                } else if (!(o instanceof String)) {
                    builder.append(o);
                } else {
                    String str = o.toString();
                    if (str.startsWith(decrypt(""))) {
                        builder.append(str);
                    } else {
                        builder.append('"').append(str).append('"');
                    }
                }
                builder.append(decrypt(""));
            }
            // Removes the one trailing character, the separator added after the last argument;
            // with no arguments nothing is appended or removed.
            builder.setLength(builder.length() - 1);
        }
    }

    void runScript(final WebView webView, StringBuilder script) {
        final String url = script.toString();
        Handler handler = webView.getHandler();
        // loadUrl runs directly when there is no handler or the caller is already on the WebView's
        // looper; otherwise it is posted to that looper.
        if (handler != null && Looper.myLooper() != handler.getLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            });
        } else {
            webView.loadUrl(url);
        }
    }
}

/*
 * Turns a function name and arguments into a JavaScript URL and loads it into a WebView. When the
 * caller is not on the view's handler thread, the load is posted to that thread. Every send method
 * goes through callFunction with its own decrypted function name. loadScript instead loads a
 * decrypted prefix plus the raw script, always on the calling thread.
 */
package quanodor;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONObject;

public final class JsCommandSender {

    private static JsCommandSender INSTANCE = new JsCommandSender();

    private JsCommandSender() {
    }

    public static JsCommandSender getInstance() {
        return INSTANCE;
    }

    private void callFunction(WebView webView, String function, Object... args) {
        // A null WebView is ignored without error.
        if (webView != null) {
            StringBuilder builder = new StringBuilder(128);
            // The URL is a decrypted prefix, the function name, a decrypted opener, the arguments
            // and a decrypted closer.
            builder.append(StringDecryptor.decrypt(""));
            builder.append(function);
            builder.append(StringDecryptor.decrypt(""));
            appendArguments(builder, args);
            loadOnViewThread(webView, builder.append(StringDecryptor.decrypt("")));
        }
    }

    // Loads on the WebView's own thread when called from another one
    private void loadOnViewThread(final WebView webView, StringBuilder builder) {
        final String url = builder.toString();
        Handler handler = webView.getHandler();
        // The handler is null while the view is detached; the URL is then loaded directly on the
        // current thread.
        if (handler != null && Looper.myLooper() != handler.getLooper()) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    webView.loadUrl(url);
                }
            });
            return;
        }
        webView.loadUrl(url);
    }

    private static void appendArguments(StringBuilder builder, Object[] args) {
        if (args != null && args.length > 0) {
            for (Object arg : args) {
                // A null argument becomes an empty quoted string.
                if (arg == null) {
                    builder.append('"');
                    builder.append('"');
                } else if (!(arg instanceof String)) {
                    // Non-strings use their toString: a Float 1.5 is written as 1.5 and a
                    // JSONObject as its JSON text.
                    builder.append(arg);
                } else {
                    String value = arg.toString();
                    // Strings with this prefix are passed through unquoted
                    if (value.startsWith(StringDecryptor.decrypt(""))) {
                        builder.append(value);
                    } else {
                        // Other strings are wrapped in double quotes as they are, with no
                        // escaping.
                        builder.append('"');
                        builder.append(value);
                        builder.append('"');
                    }
                }
                builder.append(StringDecryptor.decrypt(""));
            }
            // Drop the trailing separator
            builder.setLength(builder.length() - 1);
        }
    }

    public static boolean loadScript(WebView webView, String script) {
        // Returns false and loads nothing for a null view or a null or empty script.
        if (webView != null && !TextUtils.isEmpty(script)) {
            webView.loadUrl(StringDecryptor.decrypt("").concat(String.valueOf(script)));
            return true;
        }
        return false;
    }

    public final void sendEmptyCommand(WebView webView) {
        callFunction(webView, StringDecryptor.decrypt(""), new Object[0]);
    }

    public final void sendFloat(WebView webView, float value) {
        callFunction(webView, StringDecryptor.decrypt(""), Float.valueOf(value));
    }

    public final void sendEvent(WebView webView, String event, JSONObject data) {
        // With null data only the event argument is sent, so the function gets one argument
        // instead of two.
        if (data != null) {
            callFunction(webView, StringDecryptor.decrypt(""), event, data);
            return;
        }
        callFunction(webView, StringDecryptor.decrypt(""), event);
    }

    public final void sendEventWithTwoObjects(WebView webView, String event, JSONObject first, JSONObject second) {
        callFunction(webView, StringDecryptor.decrypt(""), event, first, second);
    }

    public final void sendJson(WebView webView, JSONObject data) {
        callFunction(webView, StringDecryptor.decrypt(""), new Object[]{data});
    }

    public final void sendEmptyCommandAlt(WebView webView) {
        callFunction(webView, StringDecryptor.decrypt(""), new Object[0]);
    }

    public final void sendString(WebView webView, String value) {
        callFunction(webView, StringDecryptor.decrypt(""), value);
    }

    public final void sendStringAlt(WebView webView, String value) {
        callFunction(webView, StringDecryptor.decrypt(""), value);
    }
}

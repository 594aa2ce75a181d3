/*
 * Singleton that builds JavaScript-style call strings and loads them into a WebView. Each public
 * method picks a decrypted call name and its arguments. a(webView, type, args) wraps the name and
 * the formatted arguments in decrypted prefix, separator and suffix pieces. a(WebView,
 * StringBuilder) then loads the text with loadUrl on the web view's handler thread. a(WebView,
 * String) instead loads a decrypted prefix followed by the raw script.
 */
package com.huawei.updatesdk.service.d.a2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.iab.omid.library.adcolony.adsession.ErrorType;

import org.json.JSONObject;

import quanodor.StringDecryptor;

public class d {
    private static d a = new d();

    private d() {

    }

    public static d a() {
        return a;
    }

    public void a(WebView webView) {
        a(webView, StringDecryptor.decrypt(""), new Object[0]);
    }

    public void a(WebView webView, float deviceVolume) {
        a(webView, StringDecryptor.decrypt(""), deviceVolume);
    }

    public void a(WebView webView, ErrorType error, String message) {
        // Sends the error type's toString() text and the message as two arguments.
        a(webView, StringDecryptor.decrypt(""), error.toString(), message);
    }

    public void a(WebView webView, String message, JSONObject data) {
        // The data object is passed as an extra argument only when it is not null.
        if (data != null) {
            a(webView, StringDecryptor.decrypt(""), message, data);
        } else {
            a(webView, StringDecryptor.decrypt(""), message);
        }
    }

    public void a(WebView webView, JSONObject data) {
        a(webView, StringDecryptor.decrypt(""), new Object[]{data});
    }

    public void a(WebView webView, String message, JSONObject data, JSONObject options) {
        a(webView, StringDecryptor.decrypt(""), message, data, options);
    }

    void a(WebView webView, String type, Object... args) {
        // A null web view is never loaded. Instead the type, with a decrypted prefix, goes to
        // adcolony d.c_2.a.
        if (webView != null) {
            // 128 is only the starting capacity, and the builder grows as needed.
            StringBuilder jsString = new StringBuilder(128);
            jsString.append(StringDecryptor.decrypt(""));
            jsString.append(type);
            jsString.append(StringDecryptor.decrypt(""));

            a(jsString, args);
            jsString.append(StringDecryptor.decrypt(""));

            a(webView, jsString);

        } else {
            com.iab.omid.library.adcolony.d.c_2.a(StringDecryptor.decrypt("") + type);
        }
    }

    void a(final WebView webView, StringBuilder script) {
        final String url = script.toString();

        // Loads on the web view's own thread when called from another one
        Handler handler = webView.getHandler();
        // Loads directly when there is no handler or when the call is already on the handler's
        // looper.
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

    /**
     * Formats each argument. Null becomes "". A String is quoted, unless it starts with a
     * decrypted prefix, in which case it is appended as is. Anything else goes through
     * append(Object). For example, ("a", 5) gives "a", separator, 5, separator, and then one
     * trailing character is cut.
     */
    void a(StringBuilder builder, Object[] args) {
        // Skipped for null or empty args, so a call with no arguments appends nothing and trims
        // nothing.
        if (args != null && args.length > 0) {
            for (Object obj : args) {
                if (obj == null) {
                    builder.append('"').append('"');
                } else if (obj instanceof String) {
                    String value = obj.toString();
                    if (value.startsWith(StringDecryptor.decrypt(""))) {
                        builder.append(value);
                    } else {
                        builder.append('"').append(value).append('"');
                    }
                } else {
                    builder.append(obj);
                }

                builder.append(StringDecryptor.decrypt(""));
            }

            // Drops the separator after the last argument
            builder.setLength(builder.length() - 1);
        }
    }

    public boolean a(WebView webView, String script) {
        // Returns false without loading when the web view is null or the script is null or empty.
        if (webView != null && !TextUtils.isEmpty(script)) {
            webView.loadUrl(StringDecryptor.decrypt("") + script);
            return true;
        }

        return false;
    }

    public void b(WebView webView) {
        a(webView, StringDecryptor.decrypt(""), new Object[0]);
    }

    public void b(WebView webView, String message) {
        if (message != null) {
            // Puts the message in place of a decrypted placeholder inside a decrypted template,
            // then loads it through a(WebView, String). A null message does nothing.
            a(webView, StringDecryptor.decrypt("").replace(StringDecryptor.decrypt(""), message));
        }
    }

    public void c(WebView webView, String value) {
        a(webView, StringDecryptor.decrypt(""), value);
    }

    public void d(WebView webView, String text) {
        a(webView, StringDecryptor.decrypt(""), text);
    }
}

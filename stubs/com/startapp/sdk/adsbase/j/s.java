// Stand-in for a StartApp SDK internal that the app's AdHelper (and the SDK copy) call: small working replacement.
package com.startapp.sdk.adsbase.j;

import android.webkit.WebView;

import org.json.JSONObject;

public class s {
    /** The text between two markers, or null. */
    public static String a(String text, String start, String end) {
        if (text == null) {
            return null;
        }
        int from = text.indexOf(start);
        if (from < 0) {
            return null;
        }
        from += start.length();
        int to = text.indexOf(end, from);
        return to < 0 ? null : text.substring(from, to);
    }

    /** Calls a JavaScript function of the page with the given arguments. */
    public static void a(WebView webView, String function, Object... args) {
        a(webView, true, function, args);
    }

    public static void a(WebView webView, boolean log, String function, Object... args) {
        if (webView == null) {
            return;
        }
        StringBuilder js = new StringBuilder(function).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                js.append(',');
            }
            Object arg = args[i];
            js.append(arg instanceof String ? JSONObject.quote((String) arg) : String.valueOf(arg));
        }
        js.append(')');
        webView.loadUrl("javascript:" + js);
    }
}

/*
 * Singleton that holds one WebView and one wrapped script template. setScript stores the template;
 * runScript fills an optional argument into a copy of it and evaluates the result on the stored
 * view. runScript does nothing until setWebView and setScript have both supplied a value, and
 * reset clears both.
 */
package org.ellalor.activity;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import quanodor.StringDecryptor;

public class ScriptRunner {
    private int pageId;
    private String pendingScript;
    private WebView webView;

    static class Holder {
        /**
         * The holder class is initialised only when getInstance first touches it, which makes
         * creation lazy and thread-safe under the JVM's class initialisation rules.
         */
        public static ScriptRunner INSTANCE = new ScriptRunner();
    }

    private ScriptRunner() {
        // A page id of -1 means that no page is open; BaseWebActivity writes it on create and
        // resets it on destroy.
        this.pageId = -1;
    }

    public static ScriptRunner getInstance() {
        return Holder.INSTANCE;
    }

    public void setWebView(WebView webView2) {
        this.webView = webView2;
    }

    public void reset() {
        this.webView = null;
        this.pendingScript = null;
    }

    public void setScript(String script) {
        // An empty or null script is ignored, so the template stored before it stays in place.
        if (TextUtils.isEmpty(script)) {
            return;
        }
        // The suffix check decides whether closing text must be appended, so a script that already
        // ends with that text is not closed twice.
        if (!script.endsWith(StringDecryptor.decrypt(""))) {
            this.pendingScript = StringDecryptor.decrypt("") + script + StringDecryptor.decrypt("");
        } else {
            this.pendingScript = StringDecryptor.decrypt("") + script;
        }
    }

    public void runScript(String script) {
        if (TextUtils.isEmpty(this.pendingScript)) {
            return;
        }
        // The stored template is kept; the argument is filled into a copy.
        String scriptToRun = this.pendingScript;
        if (!TextUtils.isEmpty(script)) {
            String value = TextUtils.concat(StringDecryptor.decrypt(""), script, StringDecryptor.decrypt("")).toString();
            // The argument is wrapped before it replaces the placeholder; an empty argument leaves
            // the placeholder text in the script.
            scriptToRun = scriptToRun.replace(StringDecryptor.decrypt(""), value);
        }
        WebView webView2 = this.webView;
        if (webView2 != null) {
            // ActivityWebView uses its own evaluator; other views use evaluateJavascript, which
            // exists from API 19.
            if (webView2 instanceof ActivityWebView) {
                ((ActivityWebView) webView2).evaluateScript(scriptToRun);
            } else if (Build.VERSION.SDK_INT >= 19) {
                this.webView.evaluateJavascript(scriptToRun, new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                        // The returned value is passed to a handler with an empty body, so the
                        // script's result is discarded.
                        onScriptResult((String) value);
                    }

                    public void onScriptResult(String str) {
                    }
                });
            } else {
                // Below API 19 the script goes to loadUrl, so no result comes back at all.
                this.webView.loadUrl(scriptToRun);
            }
        }
    }

    public ScriptRunner setPageId(int i) {
        this.pageId = i;
        return this;
    }
}

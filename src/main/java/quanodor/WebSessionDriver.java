package quanodor;

import android.os.Handler;
import android.webkit.WebView;

import java.util.List;

/**
 * Publisher of a native ad's session: it makes its own web view, loads the measurement script into it and injects
 * each verification script (AdSession, native context).
 */
final class WebSessionDriver extends PreviewItemView {
    private final List<VerificationScriptResource> scripts;
    private final String serviceScript;
    private WebView webView;

    WebSessionDriver(List<VerificationScriptResource> scripts, String serviceScript) {
        this.scripts = scripts;
        this.serviceScript = serviceScript;
    }

    @Override
    public void start() {
        super.start();
        webView = new WebView(AppContextHolder.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        setWebView(webView);
        WebViewInvoker.getInstance().invokeRaw(webView, serviceScript);
        for (VerificationScriptResource script : scripts) {
            WebViewInvoker.getInstance().invokeWithReplacement(webView, script.getUrl().toExternalForm());
        }
    }

    @Override
    public void finish() {
        super.finish();
        final WebView view = webView;
        // Destroy the web view a little later, once the page has had the session's end.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.destroy();
            }
        }, 2000L);
        webView = null;
    }
}

/*
 * Loads verification scripts into a web view it creates itself and manages that view's life. start
 * creates the view with JavaScript enabled, loads the inject target and then each script URL, and
 * records the load time. finish delays destroying the view so it lives at least 2000 ms after
 * finish and at least about 4000 ms after loading.
 */
package quanodor;

import android.os.Handler;
import android.webkit.WebView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class WebViewSession extends PreviewItemView {
    private final String injectName;
    /**
     * Null until loadScripts runs; finish then treats the view as just loaded.
     */
    private Long startTime = null;
    private Map<String, VerificationScriptResource> scripts;
    private WebView webView;

    public WebViewSession(Map<String, VerificationScriptResource> scripts, String injectName) {
        this.scripts = scripts;
        this.injectName = injectName;
    }

    @Override
    public void start() {
        super.start();
        loadScripts();
    }

    @Override
    public void startSession(AdSession view, AdSessionContext context) {
        JSONObject result = new JSONObject();

        Map<String, VerificationScriptResource> data = context.getScripts();
        // Each script is added to the JSON under its key before delegating to the three-argument
        // startSession.
        for (String key : data.keySet()) {
            JsonHelper.putValue(result, key, data.get(key));
        }
        startSession(view, context, result);
    }

    @Override
    public void finish() {
        super.finish();
        // Elapsed milliseconds since loading; for example, loaded 1500 ms ago gives a destroy
        // delay of 2500 ms, loaded 3000 ms ago gives max(1000, 2000) = 2000 ms, and never loaded
        // gives 2000 ms.
        long delay = (startTime == null ? 4000 : TimeUnit.MILLISECONDS.convert(Clock.nanoTime() - startTime, TimeUnit.NANOSECONDS));
        delay = Math.max(4000 - delay, 2000);
        // new Handler() uses the calling thread's looper, so finish must run on a thread that has
        // one.
        new Handler().postDelayed(new Runnable() {

            // The view is captured before the field is cleared below, so the delayed destroy still
            // reaches it.
            private WebView view = webView;

            @Override
            public void run() {
                view.destroy();
            }
        }, delay);
        webView = null;
    }

    void loadScripts() {
        webView = new WebView(AppContextHolder2.getInstance().getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        setWebView(webView);
        // The inject target is loaded before any script call, so the scripts run in the view it
        // set up.
        WebViewScriptRunner.getInstance().loadUrl(webView, injectName);
        for (String name : scripts.keySet()) {
            VerificationScriptResource script = scripts.get(name);
            String param = script.getUrl().toExternalForm();
            WebViewScriptRunner.getInstance().callJs(webView, param, name);
        }
        startTime = Clock.nanoTime();
    }
}

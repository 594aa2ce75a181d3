/*
 * Connects a host's WebView to the plugin manager. init installs wrapping chrome and view clients,
 * a MessageQueue that carries plugin results and network events back to the page, and a JavaScript
 * interface around an EngineProxy. Page scripts reach plugins through prompt() calls whose default
 * value starts with a fixed prefix, which handleJsPrompt decodes. A second prefix activates the
 * controller and returns a fresh random token. The lifecycle hooks stop network monitoring and
 * drop the WebView on start, run a cache clear at most once a minute on pause, and finish the
 * activity on stop.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import java.security.SecureRandom;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class WebViewBridge extends BaseController
{
    private final String logTag = StringDecryptor.decrypt("");

    private WebHost host;
    private WebView webView;
    private MessageQueue messageQueue;
    private int token;
    private static boolean ready = true;
    private EngineProxy jsBridge = null;
    /**
     * Maps a URL, cut at a fixed marker, to whether checkCurrentPage has already acted on it. An
     * absent key counts as false.
     */
    private HashMap<String, Boolean> handledUrls = new HashMap<String, Boolean>();

    private final String callPrefix = StringDecryptor.decrypt("");
    private final String tokenPrefix = StringDecryptor.decrypt("");

    /**
     * Holds the time in milliseconds since the epoch of the last cache clear in onPause. The
     * starting value of 0 lets the first pause clear at once.
     */
    private long lastRefreshTime = 0;
    private NetworkMonitor2 networkMonitor = new NetworkMonitor2();

    public void init(BaseComponent host, quanodor.PluginManager pluginManager)
    {
        // The host must be a WebHost, or this cast throws before anything is installed.
        this.host = (WebHost) host;

        this.webView = this.host.getWebView();

        this.configureWebSettings();

        this.installChromeClient();

        this.installWebViewClient();

        // The queue is built on the thread that calls init, and its Handler delivers on that
        // thread's Looper.
        this.messageQueue = new MessageQueue(this);

        this.messageQueue.addHandler(new ResultBridge());

        // From here on, plugin results go into the queue and out to ResultBridge.
        pluginManager.setCallback(this.messageQueue);

        this.jsBridge = new EngineProxy(pluginManager);
        addJsInterface(this.webView, jsBridge);
        // Without an activity there is nothing to check the permission against, so no network
        // events are ever produced.
        if(this.host.getActivity() == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this.host.getActivity(), StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            this.startNetworkMonitor(this.host.getActivity());
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // After this, checkCurrentPage and loadUrl do nothing, since both test the field first.
        this.webView = null;

        this.stopNetworkMonitor();
    }
    private void stopNetworkMonitor() {
        if (this.networkMonitor != null) {
            this.networkMonitor.unregister(this.host.getActivity());
        }
    }

    private void startNetworkMonitor(Context context) {
        this.networkMonitor.register(context, new NetworkStateListener() {
            @Override
            public void onNetworkChanged(int netstat) {
                // Non-negative types and -1 get events under separate literal keys. The value is
                // the number as text, so 1 becomes "1".
                if (netstat >= 0) {
                    KeyValuePair event = new KeyValuePair(
                            (StringDecryptor.decrypt("")), netstat + "");
                    WebViewBridge.this.messageQueue.enqueueEvent(event);
                } else {
                    KeyValuePair event = new KeyValuePair(
                            (StringDecryptor.decrypt("")), netstat + "");
                    WebViewBridge.this.messageQueue.enqueueEvent(event);
                }
            }
        });
    }

    private void installWebViewClient()
    {
        InterceptingWebViewClient webViewClient = new InterceptingWebViewClient(this, this.host.getWebViewClient());
        if (this.webView != null)
            this.webView.setWebViewClient(webViewClient);
    }

    private void installChromeClient()
    {
        DelegatingChromeClient webChromeClient = new DelegatingChromeClient(this, this.host.getWebChromeClient());
        if (this.webView != null)
            this.webView.setWebChromeClient(webChromeClient);
    }

    public Activity getActivity()
    {
        return this.host.getActivity();
    }

    private void addJsInterface(WebView webView, EngineProxy engine)
    {
        // Below API 17 no interface object is added, and page scripts have only the prompt path
        // handled by handleJsPrompt.
        if (Build.VERSION.SDK_INT < 17) {
            Log.i(this.logTag, StringDecryptor.decrypt(""));
        } else {
            JsBridge3 jsBridge = new JsBridge3(engine);
            if (webView != null) {
                webView.addJavascriptInterface(jsBridge,
                        (StringDecryptor.decrypt("")));
            }
        }
    }

    private void configureWebSettings()
    {
        try
        {
            if(webView == null)
            {
                return;
            }
            WebSettings settings = this.webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
        }
        catch(Exception ex)
        {

        }
    }
    public void checkCurrentPage()
    {
        if(webView == null)
        {
            return;
        }
        // WebView methods must run on the UI thread. The field is checked again inside the
        // runnable because it may be cleared before the runnable executes.
        this.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if(webView == null)
                {
                    return;
                }
                String url = webView.getUrl();
                if (TextUtils.isEmpty(url))
                    return;

                if (url.contains(StringDecryptor.decrypt(""))) {
                    // String.split takes a regular expression, and element 0 is the text before
                    // the first match.
                    url = url.split(StringDecryptor.decrypt(""))[0];
                }
                // Marking the URL before loading means each trimmed URL triggers the fixed page
                // load only once, until clearHandledUrls empties the map.
                if (!WebViewBridge.this.isUrlHandled(url)) {
                    WebViewBridge.this.markUrlHandled(url);
                    WebUtil.loadPage(webView, StringDecryptor.decrypt(""));
                }
            }
        });

    }
    public boolean isUrlHandled(String url)
    {
        if (this.handledUrls.containsKey(url)) {
            return this.handledUrls.get(url);
        }
        return false;
    }
    public synchronized void clearHandledUrls()
    {
        this.handledUrls.clear();
    }
    public synchronized void markUrlHandled(String url)
    {
        this.handledUrls.put(url, true);
    }
    public void loadUrl(String url)
    {
        try
        {
            if(this.webView != null)
                this.webView.loadUrl(url);
        }
        catch(NullPointerException ex)
        {

        }
    }
    // Handles bridge calls passed through a JS prompt; returns null for ordinary prompts.
    public String handleJsPrompt(String oldValue, String origin, String defaultValue)
    {
        // For example, a default value made of the prefix followed by ["Device","info","{}"] runs
        // plugin Device, method info, with argument text {}. The prompt message is passed as the
        // callback id. The length check rejects values of 3 characters or fewer.
        if ((defaultValue != null) && (defaultValue.length() > 3) && (defaultValue.startsWith(this.callPrefix)))
        {
            try {
                JSONArray array = new JSONArray(defaultValue.substring(this.callPrefix.length()));
                String pluginName = array.getString(0);
                String methodName = array.getString(1);
                String argument = array.getString(2);
                String result = this.jsBridge.execute(pluginName, methodName, origin, argument);
                // A null plugin result, like the JSON failure below, becomes an empty string, so
                // the prompt is still confirmed and no dialog appears.
                return result != null ? result : "";
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        if (defaultValue != null && defaultValue.startsWith(this.tokenPrefix)) {
            activate();
            return generateToken() + "";
        }

        return null;
    }
    int generateToken()
    {
        SecureRandom localSecureRandom = new SecureRandom();
        // Yields a value from 0 to 2147483646, because the bound is exclusive. Each call replaces
        // the stored token.
        this.token = localSecureRandom.nextInt(2147483647);
        return this.token;
    }
    @Override
    public void onPause() {
        if (this.host != null && this.getActivity() != null)
        {
            long r0 = System.currentTimeMillis();
            long r2 = r0 - this.lastRefreshTime;
            // Within 60000 ms of the last clear nothing happens. A negative gap, from the clock
            // moving back, skips this check and clears again.
            if (r2 >= 0L) {
                if (r2 < 60000L)
                    return;
            }
            this.lastRefreshTime = r0;
            if(this.host.getActivity() == null) {
                return;
            }
            this.host.getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    WebUtil.clearCache(getActivity());
                }
            });
        }
    }

    @Override
    public void onStop() {
        if(this.host != null && this.host.getActivity() != null)
        {
            this.host.getActivity().finish();
        }
    }
}

/*
 * Abstract Activity that hosts a browser view for one URL. onCreate reads the URL from the
 * launching intent and lets the subclass build the view, which must set browserView. It then
 * records a page id, logs an open event, wires a WebHost to the web view and its clients, and
 * loads the URL. A config flag, read afterwards, decides whether resume, pause and destroy are
 * passed on to the web view.
 */
package org.ellalor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import quanodor.AccountDbHelper;
import quanodor.PluginRegistry;
import quanodor.SdkGlobals;
import quanodor.StringDecryptor;
import quanodor.WebHost;

public abstract class BaseWebActivity extends Activity {
    /**
     * Intent extra key under which the launching code supplies the page URL that parseIntent
     * reads.
     */
    public static final String EXTRA_URL = StringDecryptor.decrypt("");
    protected EllalorBrowserView browserView;
    protected String url;
    /**
     * Lifecycle forwarding stays off until onCreate reads the flag from BrowserConfig.
     */
    protected boolean useWebLifecycle = false;

    protected abstract View createContentView();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        parseIntent(getIntent());
        // createContentView must assign browserView before it returns, because initPage and the
        // WebHost wiring dereference it immediately afterwards.
        setContentView(createContentView());
        initPage();
        // The builder receives the web view and both of its clients plus this activity, and init
        // runs last, after every setter.
        PluginRegistry.getInstance().newInstance(WebHost.class)
            .setWebView(this.browserView.getWebView())
            .setWebChromeClient(this.browserView.getWebView().getTercelWebChromeClient())
            .setWebViewClient(this.browserView.getWebView().getTercelWebViewCient())
            .setActivity(this).init();
        loadUrl2();
        // The flag is read after loading starts; onResume always follows onCreate, so the first
        // resume already uses the flag.
        this.useWebLifecycle = BrowserConfig.getInstance(getApplication()).isFlagSet();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.useWebLifecycle) {
            this.browserView.getWebView().onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.useWebLifecycle) {
            this.browserView.getWebView().onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected void parseIntent(Intent intent) {
        // The value is read from the activity's current intent; if the extra is missing, url stays
        // null and loadUrl2 passes null on.
        this.url = getIntent().getStringExtra(EXTRA_URL);
    }

    private void initPage() {
        if (getIntent() != null) {
            // A missing page-id extra yields -1, the same value that onDestroy restores to mean
            // that no page is open.
            int intExtra = getIntent().getIntExtra(StringDecryptor.decrypt(""), -1);
            ScriptRunner.getInstance().setPageId(intExtra);
            if (SdkGlobals.getEventLogger() != null) {
                Bundle bundle = new Bundle();
                bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                // The second value is picked by whether an account is stored, which lets the event
                // tell logged-in opens apart from anonymous ones.
                bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(AccountDbHelper.hasAccount(this) ? "" : ""));
                bundle.putString(StringDecryptor.decrypt(""), String.valueOf(intExtra));
                // The event is sent only when a logger has been registered in SdkGlobals;
                // otherwise the bundle is never built.
                SdkGlobals.getEventLogger().logEvent(67240565, bundle);
            }
            if (EllalorWeb.jsCallGameListener != null) {
                // The game listener is a static shared through EllalorWeb, so every page opened
                // later gets the same listener.
                this.browserView.getWebView().setGameListener(EllalorWeb.jsCallGameListener);
            }
        }
    }

    public void loadUrl2() {
        this.browserView.getWebView().loadUrl(this.url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared page id is reset on every destroy, whatever the lifecycle flag, so
        // ScriptRunner no longer points at this page.
        ScriptRunner.getInstance().setPageId(-1);
        if (this.useWebLifecycle) {
            this.browserView.getWebView().destroyWebView();
        }
    }

    @Override
    public void onBackPressed() {
        EllalorBrowserView browserView2 = this.browserView;
        // The activity handles the press only when there is no browser view or its history is
        // empty; otherwise this method makes no further call.
        if (browserView2 == null || !browserView2.getWebView().canGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        EllalorBrowserView browserView2 = this.browserView;
        if (browserView2 != null) {
            // Results are passed on only after the browser view exists, since a result can arrive
            // before setup finishes.
            browserView2.onActivityResult(i, i2, intent);
        }
    }
}

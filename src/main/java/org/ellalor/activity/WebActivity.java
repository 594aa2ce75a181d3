/*
 * Activity that shows an EllalorBrowserView, connects its web view to a WebHost plugin and loads
 * the URL from the launching intent.
 */
package org.ellalor.activity;

import android.os.Bundle;

import quanodor.BaseProgressActivity;
import quanodor.PluginRegistry;
import quanodor.StringDecryptor;
import quanodor.WebHost;

public class WebActivity extends BaseProgressActivity {
    EllalorBrowserView browserView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        browserView = new EllalorBrowserView(this);
        setContentView(browserView);
        loadUrlFromIntent();
    }


    /**
     * Does nothing without an intent. The WebHost gets the web view, both of its clients and this
     * activity before the URL loads. A listener stored in EllalorWeb then replaces the default
     * DefJSCallGameImp.
     */
    private void loadUrlFromIntent() {
        if (getIntent() != null) {
            String url = getIntent().getStringExtra(StringDecryptor.decrypt("BRsP"));
            PluginRegistry.getInstance().newInstance(WebHost.class)
                    .setWebView(browserView.getWebView())
                    .setWebChromeClient(browserView.getWebView().getTercelWebChromeClient())
                    .setWebViewClient(browserView.getWebView().getTercelWebViewCient())
                    .setActivity(this).init();
            browserView.getWebView().loadUrl(url);
            if (EllalorWeb.jsCallGameListener != null) {
                browserView.getWebView().setGameListener(EllalorWeb.jsCallGameListener);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back moves to the previous page while web history exists; otherwise the default handling
        // finishes the activity.
        if (browserView != null && browserView.getWebView() != null) {
            if (browserView.getWebView().canGoBack()) {
                browserView.getWebView().goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }
}

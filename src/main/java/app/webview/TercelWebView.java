/*
 * Forwards WebView page and script events to an optional WebEventListener, while itself driving a
 * progress bar and an error view. Every constructor runs init, which turns JavaScript on and
 * installs the two client objects held in fields. Those clients read browserCallback, progressBar
 * and errorView only when an event fires, so the setters may be called before or after loading
 * starts. A failed load is tracked across the page lifecycle: onPageStarted clears the flag,
 * onReceivedError sets it, and onPageFinished shows or hides the error view from it. retryLoad
 * hides that view and reloads, and handleBack steps back through the history.
 */
package app.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.tercel.libexportedwebview.widgets.BrowserProgressBar;

/**
 * Web view of the in-app browser: hands page and script events to its browser callback, shows load progress and
 * an error view (with retry), and goes back through the page history on back.
 */
public class TercelWebView extends BaseWebView {
    /**
     * Optional receiver of every forwarded event; while it is null, each boolean hook answers
     * false and the WebView's own default handling applies.
     */
    private WebEventListener browserCallback;
    private BrowserProgressBar progressBar;
    private View errorView;
    /**
     * True once onReceivedError fires for the current load; cleared when the next page starts and
     * read when that page finishes.
     */
    private boolean loadFailed;

    private final WebViewClient tercelWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // With no callback this returns false, so the WebView loads the URL itself.
            return browserCallback != null && browserCallback.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Null means no substitute response, so the request goes to the network as usual.
            return browserCallback == null ? null : browserCallback.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loadFailed = false;
            if (browserCallback != null) {
                browserCallback.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (errorView != null) {
                // Shown only if an error arrived after this load started; otherwise hidden, which
                // also clears it after a successful retry.
                errorView.setVisibility(loadFailed ? VISIBLE : GONE);
            }
            if (browserCallback != null) {
                browserCallback.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            loadFailed = true;
            if (browserCallback != null) {
                browserCallback.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    };

    private final WebChromeClient tercelWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar != null) {
                // newProgress is the WebView's 0 to 100 load percentage, passed on unchanged.
                progressBar.setProgressValue(newProgress);
            }
            if (browserCallback != null) {
                browserCallback.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (browserCallback != null) {
                browserCallback.onReceivedTitle(view, title);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return browserCallback != null && browserCallback.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return browserCallback != null && browserCallback.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return browserCallback != null && browserCallback.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return browserCallback != null && browserCallback.onJsPrompt(view, url, message, defaultValue, result);
        }
    };

    public TercelWebView(Context context) {
        super(context);
        init();
    }

    public TercelWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TercelWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The clients are installed here by every constructor; calling setWebViewClient or
        // setWebChromeClient elsewhere replaces them and stops the forwarding, the error flag and
        // the progress updates.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(tercelWebViewClient);
        setWebChromeClient(tercelWebChromeClient);
    }

    public void setBrowserCallback(WebEventListener browserCallback) {
        this.browserCallback = browserCallback;
    }

    public WebViewClient getTercelWebViewCient() {
        return tercelWebViewClient;
    }

    public WebChromeClient getTercelWebChromeClient() {
        return tercelWebChromeClient;
    }

    public void setProgressBar(BrowserProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setErrorView(View errorView) {
        this.errorView = errorView;
    }

    /**
     * Hides the error view at once; the reload's own page events then decide again whether it is
     * shown.
     */
    public void retryLoad() {
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
        reload();
    }

    /** Back goes to the previous page while there is one. */
    public boolean handleBack() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    /**
     * Same result as handleBack: true when a history step was taken, false when the caller should
     * handle back itself.
     */
    public boolean handleBackPressed() {
        return handleBack();
    }

    public void destroyWebView() {
        destroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

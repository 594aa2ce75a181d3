/*
 * Declares the callbacks a web view host forwards to its listener, covering page lifecycle,
 * resource loading, JavaScript dialogs, window and key events, SSL and auth challenges, file
 * choosing, downloads and permissions. ActivityWebClient implements every method, mostly as
 * no-ops. In its implementation, a boolean result signals whether the event was handled, and a
 * null WebResourceResponse or Bitmap means nothing is supplied.
 */
package app.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.ConsoleMessage;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * An implementer must provide every method, because none has a default body.
 */
public interface WebEventListener {
    boolean onConsoleMessage(ConsoleMessage consoleMessage);

    /**
     * ActivityWebClient returns null here, so it supplies no substitute response.
     */
    WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);

    /**
     * Kept only for the older error callback shape, with the URL first; ActivityWebClient leaves
     * it empty.
     */
    @Deprecated
    void onLegacyReceivedError(String url, int errorCode, String description);

    void onLoadResource(WebView view, String url);
    void onCloseWindow(WebView window);
    void onRequestFocus(WebView view);
    void onReceivedTitle(WebView view, String title);
    void onReceivedIcon(WebView view, Bitmap icon);
    void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed);
    /**
     * In ActivityWebClient, each JavaScript dialog method returns true only when it has passed the
     * result to a dialog.
     */
    boolean onJsAlert(WebView view, String url, String message, JsResult result);
    boolean onJsConfirm(WebView view, String url, String message, JsResult result);
    boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result);
    boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result);

    void onProgressChanged(WebView view, int newProgress);
    void onScaleChanged(WebView view, float oldScale, float newScale);
    boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg);
    void onSendMessageToTarget(WebView view, Message sourceMsg, Message targetMsg);

    Bitmap getDefaultVideoPoster();
    /**
     * ActivityWebClient inflates this view from its activity, so it needs setActivity to have been
     * called.
     */
    View getVideoLoadingProgressView();
    void onHideCustomView();

    boolean shouldOverrideUrlLoading(WebView view, String url);
    boolean shouldOverrideKeyEvent(WebView view, KeyEvent event);
    void onUnhandledKeyEvent(WebView view, KeyEvent event);
    void onPageStarted(WebView view, String url, Bitmap favicon);
    void onPageCommitVisible(WebView view, String url);
    void onPageFinished(WebView view, String url);
    WebResourceResponse shouldInterceptUrl(WebView view, String url);
    void onUpdateVisitedHistory(WebView view, String url, boolean isReload);
    void onFormResubmission(WebView view, Message dontResend, Message resend);
    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
    void onReceivedClientCertRequest(WebView view, ClientCertRequest request);
    void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm);
    /**
     * Although this parameter is named host, ActivityWebClient treats it as a URL and extracts the
     * host from it itself.
     */
    void onSslCertificateError(WebView view, SslErrorHandler handler, SslError error, String host);
    void onReceivedLoginRequest(WebView view, String realm, String account, String args);
    void onResourceResponse(WebView view, WebResourceRequest request, WebResourceResponse response);

    void onFileChooserResult(ValueCallback<String[]> callback);
    /**
     * ActivityWebClient returns WebDataHelper.openUrl's result here, so true marks the download as
     * taken over.
     */
    boolean onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);
    void onPermissionRequest(PermissionRequest request);
}

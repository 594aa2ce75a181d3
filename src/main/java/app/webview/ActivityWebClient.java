/*
 * Adapts web view events for an activity. Almost every callback is a no-op that returns null or
 * false. The four JavaScript dialog callbacks hand off to WebDialogs only after setActivity has
 * supplied an activity. SSL certificate errors are remembered in a static list shared by all
 * instances as host-plus-error-code keys, so a choice the user accepts is reused without asking
 * again. Downloads are passed to WebDataHelper.openUrl, and the video loading view is inflated
 * from a layout resource using the same activity.
 */
package app.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

import java.util.ArrayList;
import java.util.List;

import quanodor.LinkHandler;
import quanodor.ResourceIds7;
import quanodor.StringDecryptor;
import quanodor.WebDataHelper;
import quanodor.WebDialogs;

public class ActivityWebClient implements WebEventListener {
    /**
     * Shared by every instance and created lazily on the first SSL error. Entries have the form
     * "<host> <primary error code>" and are added only when the user chooses to proceed; nothing
     * shown here removes them.
     */
    public static List<String> allowedCertErrors;
    /**
     * Stays null until setActivity is called. While it is null, the JavaScript dialog callbacks
     * report the event as unhandled, and the SSL dialog, the download and the loading view receive
     * a null activity.
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * These event hooks are deliberately empty; override here to react to them.
     */
    @Override public void onCloseWindow(WebView window) {}
    @Override public void onRequestFocus(WebView view) {}
    @Override public void onReceivedTitle(WebView view, String title) {}
    @Override public void onReceivedIcon(WebView view, Bitmap icon) {}
    @Override public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {}
    @Override public void onScaleChanged(WebView view, float oldScale, float newScale) {}
    @Override public void onFileChooserResult(ValueCallback<String[]> valueCallback) {}
    @Override public void onPermissionRequest(PermissionRequest request) {}
    @Override public void onHideCustomView() {}

    /**
     * A null or false return here means this client supplies nothing and does not claim the event.
     */
    @Override public Bitmap getDefaultVideoPoster() { return null; }
    @Override public void onLoadResource(WebView view, String url) {}
    @Override public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) { return null; }
    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) { return false; }
    @Override public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) { return false; }
    @Override public boolean onConsoleMessage(ConsoleMessage consoleMessage) { return false; }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning true tells the caller that the dialog now owns the JsResult; without an
        // activity no dialog can be shown, so false is returned.
        if (activity != null) {
            WebDialogs.showJsAlert(activity, url, message, result);
            return true;
        }
        return false;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (activity != null) {
            WebDialogs.showJsConfirm(activity, url, message, result);
            return true;
        }
        return false;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (activity != null) {
            WebDialogs.showJsConfirm(activity, url, message, result);
            return true;
        }
        return false;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        if (activity != null) {
            WebDialogs.showJsConfirm(activity, url, message, result);
            return true;
        }
        return false;
    }

    @Override public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) { return false; }

    @Override public void onProgressChanged(WebView view, int newProgress) {}
    @Override public void onUnhandledKeyEvent(WebView view, KeyEvent event) {}
    @Override public void onSendMessageToTarget(WebView view, Message sourceMsg, Message targetMsg) {}
    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {}
    @Override public void onPageCommitVisible(WebView view, String url) {}
    @Override public void onPageFinished(WebView view, String url) {}
    @Override public WebResourceResponse shouldInterceptUrl(WebView view, String url) { return null; }
    @Override public void onUpdateVisitedHistory(WebView view, String url, boolean isReload) {}
    @Override public void onFormResubmission(WebView view, Message dontResend, Message resend) {}
    @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {}
    @Override public void onLegacyReceivedError(String failingUrl, int errorCode, String description) {}
    @Override public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {}
    @Override public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {}

    /**
     * The approval key joins the extracted host and the error code. For example, host h with
     * primary error 3 gives "h 3", so the same host with a different error code still prompts.
     */
    @Override
    public void onSslCertificateError(WebView view, final SslErrorHandler handler, SslError error, String url) {
        // A null or empty URL returns before the list is touched, so neither proceed nor cancel is
        // called on the handler here.
        if (TextUtils.isEmpty(url)) return;
        if (allowedCertErrors == null) {
            allowedCertErrors = new ArrayList<>();
        }
        final String hostError = LinkHandler.extractHost(url) + " " + error.getPrimaryError();
        // A key approved earlier proceeds at once, with no dialog.
        if (allowedCertErrors.contains(hostError)) {
            handler.proceed();
        } else {
            WebDialogs.showSslError(activity, new WebDialogs.SslErrorListener() {
                @Override public void onProceed() {
                    handler.proceed();
                    // The key is recorded only after the user accepts. Declining or dismissing
                    // cancels the load and stores nothing, so the next matching error asks again.
                    allowedCertErrors.add(hostError);
                }
                @Override public void onDecline() { handler.cancel(); }
                @Override public void onDismissed() { handler.cancel(); }
            });
        }
    }

    @Override public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {}
    @Override public void onResourceResponse(WebView view, WebResourceRequest request, WebResourceResponse response) {}

    @Override
    public boolean onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The boolean from openUrl is returned as this callback's result.
        return WebDataHelper.openUrl(activity, url, StringDecryptor.decrypt(""));
    }

    @Override
    public View getVideoLoadingProgressView() {
        // The view is inflated without a parent, so the caller decides where it is attached. The
        // activity must be set first, because it supplies the inflater.
        return LayoutInflater.from(activity).inflate(ResourceIds7.LayoutRes.tersearch_video_loading_progress, null);
    }
}

/*
 * Wraps an optional WebChromeClient so that each overridden callback reaches it, or reaches the
 * base WebChromeClient behaviour when no client was supplied. The JavaScript prompt is the one
 * exception: its default value is first offered to the bridge. The bridge may answer it as a
 * native call and confirm the prompt with the result, so the wrapped client only sees prompts the
 * bridge declines. Return values, such as whether a dialog was handled, pass back unchanged from
 * whichever side handled the call.
 */
package quanodor;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

public class DelegatingChromeClient extends WebChromeClient
{
    /**
     * Null means each callback falls back to the WebChromeClient base implementation. It is set
     * once in the constructor and never changed here.
     */
    private WebChromeClient delegate = null;
    /**
     * Consulted through handleJsPrompt before any prompt is delegated. It must be non-null, or
     * every prompt throws.
     */
    private WebViewBridge bridge;

    public DelegatingChromeClient(WebViewBridge bridge, WebChromeClient client)
    {
        this.delegate = client;
        this.bridge = bridge;
    }
    /**
     * Progress runs from 0 to 100 and is passed through unchanged.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if(this.delegate == null)
            super.onProgressChanged(view, newProgress);
        else
            this.delegate.onProgressChanged(view, newProgress);
    }
    @Override
    public void onReceivedTitle(WebView view, String title) {
        if(this.delegate == null)
            super.onReceivedTitle(view, title);
        else
            this.delegate.onReceivedTitle(view, title);
    }
    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if(this.delegate == null)
            super.onReceivedIcon(view, icon);
        else
            this.delegate.onReceivedIcon(view, icon);
    }
    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        if(this.delegate == null)
            super.onReceivedTouchIconUrl(view, url, precomposed);
        else
            this.delegate.onReceivedTouchIconUrl(view, url, precomposed);
    }
    /**
     * Both onShowCustomView overloads are forwarded separately, so the delegate sees exactly the
     * variant WebView calls. The callback must later be used to leave the custom view.
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if(this.delegate == null)
            super.onShowCustomView(view, callback);
        else
            this.delegate.onShowCustomView(view, callback);
    }
    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        if(this.delegate == null)
            super.onShowCustomView(view, requestedOrientation, callback);
        else
            this.delegate.onShowCustomView(view, requestedOrientation, callback);
    }
    @Override
    public void onHideCustomView() {
        if(this.delegate == null)
            super.onHideCustomView();
        else
            this.delegate.onHideCustomView();
    }
    /**
     * Returning true tells WebView that the handler will supply a new WebView through resultMsg.
     * The base implementation returns false, so no window opens without a delegate.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
        if(this.delegate == null)
            return super.onCreateWindow(view, dialog, userGesture, resultMsg);
        else
            return this.delegate.onCreateWindow(view, dialog, userGesture, resultMsg);
    }
    @Override
    public void onRequestFocus(WebView view) {
        if(this.delegate == null)
            super.onRequestFocus(view);
        else
            this.delegate.onRequestFocus(view);
    }
    @Override
    public void onCloseWindow(WebView window) {
        if(this.delegate == null)
            super.onCloseWindow(window);
        else
            this.delegate.onCloseWindow(window);
    }
    /**
     * A false return lets WebView show its own dialog. A true return means the handler must itself
     * confirm or cancel the JsResult.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if(this.delegate == null)
            return super.onJsAlert(view, url, message, result);
        else
            return this.delegate.onJsAlert(view, url, message, result);
    }
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if(this.delegate == null)
            return super.onJsConfirm(view, url, message, result);
        else
            return this.delegate.onJsConfirm(view, url, message, result);
    }
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // The page URL, prompt text and default value go to the bridge first. A non-null answer
        // means the prompt was a bridge call.
        String value = this.bridge.handleJsPrompt(url, message, defaultValue);
        if (value != null) {
            // Confirming with the bridge's answer hands it back to the page as the prompt() return
            // value without showing a dialog. Returning true stops WebView from showing its own
            // dialog.
            result.confirm(value);
            return true;
        }
        else {
            // Only ordinary prompts reach this point, with the same arguments the bridge saw.
            if(this.delegate == null)
                return super.onJsPrompt(view, url, message, defaultValue, result);
            else
                return this.delegate.onJsPrompt(view, url, message, defaultValue, result);
        }
    }
    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        if(this.delegate == null)
            return super.onJsBeforeUnload(view, url, message, result);
        else
            return this.delegate.onJsBeforeUnload(view, url, message, result);
    }
    /**
     * The QuotaUpdater is handed on unchanged, so whoever receives it decides the new quota.
     */
    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota,
                                        long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        if(this.delegate == null)
            super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        else
            this.delegate.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
    }
    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        if(this.delegate == null)
            super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        else
            this.delegate.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
    }
    /**
     * The geolocation callback is passed through untouched, so only a delegate can grant or refuse
     * the origin. The base implementation does nothing with it.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if(this.delegate == null)
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        else
            this.delegate.onGeolocationPermissionsShowPrompt(origin, callback);
    }
    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if(this.delegate == null)
            super.onGeolocationPermissionsHidePrompt();
        else
            this.delegate.onGeolocationPermissionsHidePrompt();
    }
    /**
     * The base onPermissionRequest denies the request, so without a delegate the page's camera or
     * microphone requests are refused.
     */
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if(this.delegate == null)
            super.onPermissionRequest(request);
        else
            this.delegate.onPermissionRequest(request);
    }
    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        if(this.delegate == null)
            super.onPermissionRequestCanceled(request);
        else
            this.delegate.onPermissionRequestCanceled(request);
    }
    @Override
    public boolean onJsTimeout() {
        if(this.delegate == null)
            return super.onJsTimeout();
        else
            return this.delegate.onJsTimeout();
    }

    /**
     * Both the deprecated string form and the ConsoleMessage form are forwarded, so a delegate
     * that overrides either one still receives messages.
     */
    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        if(this.delegate == null)
            super.onConsoleMessage(message, lineNumber, sourceID);
        else
            this.delegate.onConsoleMessage(message, lineNumber, sourceID);
    }
    /**
     * The boolean result is the delegate's or base class's verdict on whether the message was
     * handled.
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if(this.delegate == null)
            return super.onConsoleMessage(consoleMessage);
        else
            return this.delegate.onConsoleMessage(consoleMessage);
    }
    @Override
    public Bitmap getDefaultVideoPoster() {
        if(this.delegate == null)
            return super.getDefaultVideoPoster();
        else
            return this.delegate.getDefaultVideoPoster();
    }
    @Override
    public View getVideoLoadingProgressView() {
        if(this.delegate == null)
            return super.getVideoLoadingProgressView();
        else
            return this.delegate.getVideoLoadingProgressView();
    }
    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        if(this.delegate == null)
            super.getVisitedHistory(callback);
        else
            this.delegate.getVisitedHistory(callback);
    }

    /**
     * Returning true means the handler keeps filePathCallback and must call it exactly once, with
     * the picked Uris or with null. The base returns false, which cancels the chooser.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if(this.delegate == null)
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        else
            return this.delegate.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}

/*
 * Builds on BaseWebView and applies a fixed settings profile once the base setup is done. The
 * profile turns on JavaScript, DOM storage, zoom, caching and third-party cookies, and turns off
 * file access and automatic window opening. A null or empty URL passed to loadUrl is ignored.
 * release tears the view down in a fixed order, and setWebViewFileAccess can later switch file
 * access back on.
 */
package app.webview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import quanodor.StringDecryptor;

public class SafeWebView extends BaseWebView {
    public SafeWebView(Context context) {
        super(context);
        configureSettings(context);
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureSettings(context);
    }

    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureSettings(context);
    }

    /**
     * Runs after the BaseWebView setup, so any value set here replaces one set there. Only some
     * calls are wrapped in try blocks; a throw from an unwrapped call escapes the constructor.
     */
    private void configureSettings(Context context) {
        WebSettings settings = getSettings();

        try { settings.setJavaScriptEnabled(true); } catch (Exception ignored) {}
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSaveFormData(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);

        PackageManager packageManager = context.getPackageManager();
        // The on-screen zoom buttons are hidden when either of the two queried system features is
        // present, and shown otherwise.
        settings.setDisplayZoomControls(!(packageManager.hasSystemFeature(StringDecryptor.decrypt(""))
                || packageManager.hasSystemFeature(StringDecryptor.decrypt(""))));

        setVerticalScrollBarEnabled(true);
        setVerticalScrollbarOverlay(true);
        setHorizontalScrollBarEnabled(false);
        setHorizontalScrollbarOverlay(false);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // These calls share one try block. If setAppCachePath throws, the version-specific steps
        // after it are skipped too.
        try {
            settings.setAppCachePath(context.getCacheDir().toString());
            if (Build.VERSION.SDK_INT < 17) {
                settings.setEnableSmoothTransition(true);
            }
            if (Build.VERSION.SDK_INT < 19) {
                settings.setDatabasePath(context.getCacheDir() + StringDecryptor.decrypt(""));
            }
        } catch (Exception ignored) {
        }

        try {
            if (Build.VERSION.SDK_INT > 16) {
                settings.setMediaPlaybackRequiresUserGesture(true);
            }
        } catch (Throwable ignored) {
        }

        settings.setAppCacheEnabled(true);
        settings.setGeolocationDatabasePath(context.getFilesDir().toString());
        // File access starts disabled, and only setWebViewFileAccess re-enables it.
        settings.setAllowFileAccess(false);
        settings.setSupportZoom(true);
        settings.setAllowContentAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setDefaultTextEncodingName(StringDecryptor.decrypt(""));

        // These two setters exist only from API 16, hence the version guard.
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        settings.setSupportMultipleWindows(false);

        try {
            if (Build.VERSION.SDK_INT >= 21) {
                // Compatibility mode lets some insecure subresources load on secure pages instead
                // of blocking all of them.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            } catch (Exception ignored){}
            try {
               if (Build.VERSION.SDK_INT >= 21) {
                    // The third-party cookie setting applies to this view only; it requires API
                    // 21.
                    CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
               }
            } catch (Exception ignored) {    }
    }

    /**
     * Detaching, stopping and removing child views happen before destroy, and any Throwable is
     * swallowed. The view must not be used after this returns.
     */
    public void release() {
        try {
            ViewGroup parent = (ViewGroup) this.getParent();
            if (parent != null) {
                parent.removeView(this);
            }
            this.stopLoading();
            this.removeAllViews();
            this.destroy();
        } catch (Throwable ignored) {}
    }


    @Override
    public void loadUrl(String url) {
        // TextUtils.isEmpty covers both null and "", so neither one starts a load.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        super.loadUrl(url);
    }

    public void setWebViewFileAccess(boolean z) {
        // Overrides the false value set in configureSettings; callers use it to re-enable file
        // access when needed.
        getSettings().setAllowFileAccess(z);
    }
}

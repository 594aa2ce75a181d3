/*
 * Extends WebView so that every constructor runs the same setup after the platform constructor.
 * The setup applies a reflective step on API 11 to 16, a user agent adjustment through
 * WebDataHelper, and a reflective accessibility call on API 17. Failures in these steps are caught
 * and ignored. Subclasses such as SafeWebView configure their settings only after this setup has
 * finished.
 */
package app.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;

import java.lang.reflect.Method;

import quanodor.StringDecryptor;
import quanodor.WebDataHelper;

public class BaseWebView extends WebView {
    public BaseWebView(Context context) {
        super(context);
        setupWebView();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupWebView();
    }

    /**
     * The order is fixed: the legacy step, then the user agent change on the settings, then the
     * accessibility step. Throwable is caught around the user agent call so that construction
     * continues.
     */
    private void setupWebView() {
        applyLegacyFix();

        try {
            WebDataHelper.applyUserAgentFix(this.getSettings());
        } catch (Throwable ignored) {}

        applyAccessibilityWorkaround();
    }

    /**
     * getDeclaredMethod throws rather than returning null when the method is absent, and that
     * exception is swallowed, so a missing method silently does nothing.
     */
    private void invokeWebViewMethod(String methodName, String param) {
        try {
            Method method = WebView.class.getDeclaredMethod(methodName, String.class);
            if (method != null) {
                method.setAccessible(true);
                method.invoke(this, param);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Returns true whenever the call is attempted on API 11 to 16, even if the reflective invoke
     * failed inside invokeWebViewMethod. setupWebView ignores the return value.
     */
    private boolean applyLegacyFix() {
        try {
            if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 17) {
                invokeWebViewMethod(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Acts only on API 17, with a context present and an enabled accessibility manager; the
     * looked-up method is then invoked with the argument 0.
     */
    private void applyAccessibilityWorkaround() {
        if (Build.VERSION.SDK_INT == 17) {
            Context context = getContext();
            if (context == null) return;

            try {
                AccessibilityManager am = (AccessibilityManager)
                        context.getSystemService(AccessibilityManager.class);
                if (!am.isEnabled()) return;
                Method method = am.getClass().getDeclaredMethod(StringDecryptor.decrypt(""), int.class);
                method.setAccessible(true);
                method.invoke(am, 0);
            } catch (Exception ignored) {}
        }
    }

    @Override
    public boolean isPrivateBrowsingEnabled() {
        // On API 15 with no settings object, this returns false instead of calling the platform
        // implementation.
        if (Build.VERSION.SDK_INT == 15 && getSettings() == null) return false;
        return super.isPrivateBrowsingEnabled();
    }

}

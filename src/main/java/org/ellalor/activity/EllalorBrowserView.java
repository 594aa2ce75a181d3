/*
 * A FrameLayout that inflates an ActivityWebView with a progress bar and adds a hidden error view
 * whose retry button reloads the page. It also clears cookies and installs DefJSCallGameImp as the
 * default listener. Back presses and activity results are forwarded to the web view. Detaching the
 * layout from the window destroys the web view, so the instance should not be attached again.
 */
package org.ellalor.activity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.tercel.libexportedwebview.widgets.BrowserProgressBar;

import quanodor.CookieUtils;
import quanodor.StringDecryptor;

public class EllalorBrowserView extends FrameLayout {
    private static final String TAG = StringDecryptor.decrypt("");
    private View errorView;
    private ActivityWebView webView;

    public EllalorBrowserView(Context context) {
        super(context);
        initView(context);
    }

    public EllalorBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public EllalorBrowserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.ellalor_webview_component, this);
        webView = (ActivityWebView) findViewById(R.id.lite_webview);
        BrowserProgressBar progressBar= (BrowserProgressBar) findViewById(R.id.browser_progress_bar);
        webView.setProgressBar(progressBar);
        initErrorView();
        // Cookies are cleared with the application context on every construction, so each new
        // browser view starts without earlier cookies.
        CookieUtils.clearCookies(context.getApplicationContext());
        webView.setGameListener(new DefJSCallGameImp());
    }

    public ActivityWebView getWebView() {
        return webView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (webView != null) {
            webView.destroyWebView();
        }
    }

    /**
     * 设置自定义错误页面
     */
    public void setCustomErrorView(View view) {
        // The new view is added hidden and handed to the web view, which decides when to show it.
        // It must not already have a parent, or addView throws.
        removeView(errorView);
        errorView = view;
        errorView.setVisibility(GONE);
        addView(errorView);
        webView.setErrorView(errorView);
    }

    public boolean handleBack() {
        return webView != null ? webView.handleBack() : false;
    }


    private void initErrorView() {
        // Inflated with a null root, so layout parameters on the XML root are not applied and
        // addView uses FrameLayout defaults.
        errorView = LayoutInflater.from(getContext()).inflate(R.layout.tersearch_error_view, null);
        errorView.setVisibility(GONE);
        addView(errorView);
        webView.setErrorView(errorView);
        View reload = errorView.findViewById(R.id.error_retry_view);
        if (reload != null) {
            reload.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webView != null) {
                        webView.retryLoad();
                    }
                }
            });
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }


}

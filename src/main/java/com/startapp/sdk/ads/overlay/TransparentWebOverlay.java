/*
 * Web overlay that can show its page over a transparent background: when the launch string extra
 * matches a fixed value, the web view is cleared once ready, and the delayed hide clears it one
 * second after being requested.
 */
package com.startapp.sdk.ads.overlay;

import android.graphics.Color;
import android.os.Handler;
import android.webkit.WebView;

import quanodor.StringDecryptor;

/**
 * Transparency overlay
 *
 */
public final class TransparentWebOverlay extends WebOverlayBase {

    @Override
    public final void onWebViewReady(final WebView webView) {
        super.onWebViewReady(webView);
        String trans = getExtraString();
        if (trans.equals(StringDecryptor.decrypt(""))) {
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected final void hideBackgroundDelayed(final WebView webView) {
        // The Handler uses the calling thread's looper, and exceptions while clearing the
        // background are ignored.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                try {
                    webView.setBackgroundColor(Color.TRANSPARENT);
                } catch (Exception e) {

                }

            }
        }, 1000L);
    }

}

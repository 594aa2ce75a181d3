/*
 * Base for ad adapters that report events upward. init stores the listener and the video player
 * and then calls initAdapter, so a subclass can already report events from there. The protected
 * onX methods each forward one event to the listener and do nothing while none is set. showInstl
 * and playVideo return false unless a subclass overrides them.
 */
package com.jalnotra.adbid;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

/**
 * Base of the bidding adapters: one adapter drives one network's ad and reports what happens to it through
 * {@link AdAdapterListener}.
 */
public abstract class AdAdapterManager {
    public interface AdAdapterListener {
        void onAdReceived(AdAdapterManager adapter, boolean received);

        void onAdReady(AdAdapterManager adapter, boolean ready);

        void onAdDisplayed(AdAdapterManager adapter);

        void onAdClicked(AdAdapterManager adapter, float x, float y);

        void onAdClosed(AdAdapterManager adapter);

        void onAdFailed(AdAdapterManager adapter, String reason, boolean retry);

        void onVideoStarted(AdAdapterManager adapter);

        void onVideoFinished(AdAdapterManager adapter);
    }

    /** The player of the exchange's own video ads, when one is attached. */
    public interface VideoPlayer {
        void sendPlayReady(Context context);
    }

    /**
     * Null when init was given no player; subclasses read it directly.
     */
    protected VideoPlayer newPlayer;
    private AdAdapterListener listener;

    public final void init(Context context, AdAdapterListener listener, VideoPlayer player) {
        // Set before initAdapter runs, so events raised during setup reach the listener.
        this.listener = listener;
        this.newPlayer = player;
        initAdapter(context);
    }

    protected abstract void initAdapter(Context context);

    public abstract void handleAd(Context context, Bundle data);

    public abstract View getAdView();

    public boolean showInstl(Context context) {
        return false;
    }

    public boolean playVideo(Context context) {
        return false;
    }

    /**
     * A public no-op hook; the overload that takes a boolean is the one that reports readiness to
     * the listener.
     */
    public void onAdReady() {
    }

    protected void onAdRecieved(boolean received) {
        if (listener != null) {
            listener.onAdReceived(this, received);
        }
    }

    protected void onAdReady(boolean ready) {
        if (listener != null) {
            listener.onAdReady(this, ready);
        }
    }

    protected void onAdDisplay() {
        onAdDisplay(true);
    }

    /**
     * A false value is not reported at all, because there is no "not displayed" event.
     */
    protected void onAdDisplay(boolean displayed) {
        if (listener != null && displayed) {
            listener.onAdDisplayed(this);
        }
    }

    /**
     * The view and the event are not passed on; only x and y reach the listener.
     */
    protected void onAdClick(View view, MotionEvent event, float x, float y) {
        if (listener != null) {
            listener.onAdClicked(this, x, y);
        }
    }

    protected void onAdClosed() {
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }

    /**
     * A public shortcut that reports the failure with retry set to false.
     */
    public void onAdFailed(String reason) {
        onAdFailed(reason, false);
    }

    protected void onAdFailed(String reason, boolean retry) {
        if (listener != null) {
            listener.onAdFailed(this, reason, retry);
        }
    }

    protected void onVideoStartPlay() {
        if (listener != null) {
            listener.onVideoStarted(this);
        }
    }

    protected void onVideoFinished() {
        if (listener != null) {
            listener.onVideoFinished(this);
        }
    }
}

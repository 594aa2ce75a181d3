/*
 * Links a native video player to a VPAID creative running inside a WebView, in both directions.
 * Playback commands become script text that callWrapper prefixes and hands to
 * BridgeEventHandler.callJsMethod, while the script side calls the @JavascriptInterface methods
 * below to report its state. Setup is a chain: prepare runs a script, the script answers with
 * wrapperReady, that triggers initAd with the CreativeParams values, and a later vpaidAdLoaded
 * reports readiness through onPrepared. Query commands such as getAdVolume return nothing; their
 * answers arrive later through the matching Result callback. The class keeps no mutable state,
 * only the handler and parameters given to the constructor.
 */
package com.jalnotra.video.vast.vpaid;

import android.webkit.JavascriptInterface;

import com.jalnotra.utils.AdViewUtils;

import quanodor.StringDecryptor;

/**
 * Forwards playback commands to VPAID creative and receives its notifications.
 */
public class VpaidBridgeImpl implements VpaidBridge {

    private static final String WrapperInstance = StringDecryptor.decrypt("");
    private static final String LOG_TAG = VpaidBridgeImpl.class.getSimpleName();

    /**
     * All outgoing script text and all player-facing notifications pass through this handler; the
     * class itself only logs.
     */
    private final BridgeEventHandler mBridge;
    /**
     * Read only in initAd, so its values must be ready by the time the creative calls
     * wrapperReady.
     */
    private final CreativeParams mCreativeParams;

    /**
     * Both references are stored without checks; a null handler fails with NullPointerException
     * only when the first command or callback uses it.
     */
    public VpaidBridgeImpl(final BridgeEventHandler bridge,
                           final CreativeParams creativeParams) {
        mBridge = bridge;
        mCreativeParams = creativeParams;
    }

    /** Prepare wrapper */
    @Override
    public void prepare() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        // Uses callJsMethod directly rather than callWrapper, so this script is sent without the
        // prefix every other command gets.
        callJsMethod(StringDecryptor.decrypt(""));
    }

    /** Call startAd */
    @Override
    public void startAd() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        // Returns at once with no result; the creative reports what happened only through the
        // callbacks further down.
        callWrapper(StringDecryptor.decrypt(""));
    }

    /** Call stopAd */
    @Override
    public void stopAd() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        callWrapper(StringDecryptor.decrypt(""));
    }

    /** Call pauseAd */
    @Override
    public void pauseAd() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        callWrapper(StringDecryptor.decrypt(""));
    }

    /** Call resumeAd */
    @Override
    public void resumeAd() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        callWrapper(StringDecryptor.decrypt(""));
    }

    /** Call skipAd */
    @Override
    public void skipAd() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        callWrapper(StringDecryptor.decrypt(""));
    }

    /** Call getAdSkippableState */
    @Override
    public void getAdSkippableState() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        // The answer is delivered later by getAdSkippableStateResult, which forwards it to
        // onGetSkippableState.
        callWrapper(StringDecryptor.decrypt(""));
    }

    /** Set volume */
    @Override
    public void setAdVolume(float v) {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        // The float is boxed and formatted by String.format with the device's default locale.
        callWrapper(String.format(StringDecryptor.decrypt(""), v));
    }

    @Override
    public void getAdVolume() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        // The volume itself comes back through getAdVolumeResult, which passes it to
        // onGetVolumeResult.
        callWrapper(StringDecryptor.decrypt(""));
    }

    /**
     * WebView invokes JavascriptInterface methods on a background thread, not the main thread;
     * this hands work to the handler to run on the UI thread and is used only by vpaidAdSkipped
     * and vpaidAdStopped.
     */
    private void runOnUiThread(Runnable runnable) {
        mBridge.runOnUiThread(runnable);
    }

    /**
     * Single exit point for script text; prepare and callWrapper both end here.
     */
    private void callJsMethod(final String script) {
        mBridge.callJsMethod(script);
    }

    /** Use this method to run wrapper methods */
    private void callWrapper(final String method) {
        // Prepends one fixed prefix to each command string, so callers pass only the part that
        // differs.
        callJsMethod(StringDecryptor.decrypt("") + method);
    }

    /*
     * ###################
     * Wrapper to bridge
     * ###################
     */

    /**
     * Notifies that wrapper successfully loaded AdContainer.
     * After call this method we will call initialize ad.
     */
    @JavascriptInterface
    public void wrapperReady() {
        // Runs on the WebView background thread, so initAd and its script dispatch run there as
        // well.
        initAd();
    }

    /** Init VPAID ad */
    private void initAd() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        // The six CreativeParams values fill the template in this order: width, height, view mode,
        // desired bitrate, creative data, environment variables; reordering these arguments
        // requires matching changes to the template's placeholders.
        callWrapper(String.format(StringDecryptor.decrypt(""),
                mCreativeParams.getWidth(),
                mCreativeParams.getHeight(),
                mCreativeParams.getViewMode(),
                mCreativeParams.getDesiredBitrate(),
                mCreativeParams.getCreativeData(),
                mCreativeParams.getEnvironmentVars()
        ));
    }

    /**
     * Notifies the result of the version handshake.
     */
    @JavascriptInterface
    public String handshakeVersionResult(String mAdVersionResult) {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        // Returns the argument unchanged to the script caller after logging; nothing on the native
        // side keeps the version.
        return mAdVersionResult;
    }

    /**
     * VPAID ad loaded.
     */
    @JavascriptInterface
    public void vpaidAdLoaded() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        // This callback, not wrapperReady or initAdResult, is what tells the player the ad is
        // prepared.
        mBridge.onPrepared();
    }

    /**
     * VPAID ad started
     */
    @JavascriptInterface
    public void vpaidAdStarted() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
    }

    /**
     * Fires after AdContainer init successful and ready to use
     */
    @JavascriptInterface
    public void initAdResult() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
    }

    /**
     * Fires when some VPAID error happened.
     */
    @JavascriptInterface
    public void vpaidAdError(String message) {
        AdViewUtils.logInfo(StringDecryptor.decrypt("") + message + StringDecryptor.decrypt(""));
        // The message goes to trackError unchanged; if the script passes null, the log line shows
        // the text null through string concatenation.
        mBridge.trackError(message);
    }

    /**
     * Log message from VPAID ad
     */
    @JavascriptInterface
    public void vpaidAdLog(String message) {
        AdViewUtils.logInfo(StringDecryptor.decrypt("") + message + StringDecryptor.decrypt(""));
    }

    @JavascriptInterface
    public void vpaidAdUserAcceptInvitation() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
    }

    /**
     * Fetched when user wants to minimize ad
     */
    @JavascriptInterface
    public void vpaidAdUserMinimize() {
        // The event is posted before logging, so a failure inside postEvent skips the log line.
        mBridge.postEvent(StringDecryptor.decrypt(""));
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
    }

    /**
     * Fires when ad wants to 'implicitly' close itself
     */
    @JavascriptInterface
    public void vpaidAdUserClose() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        // The close request is handed straight to onSelfClosed on the WebView thread.
        mBridge.onSelfClosed();
    }

    /**
     * Fires when skip state changed
     */
    @JavascriptInterface
    public void vpaidAdSkippableStateChange() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
    }

    /**
     * Notifies that ad changed its view mode
     */
    @JavascriptInterface
    public void vpaidAdExpandedChange() {
        mBridge.postEvent(StringDecryptor.decrypt(""));
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
    }

    /**
     * Result of getAdExpanded.
     */
    @JavascriptInterface
    public void getAdExpandedResult(final String mAdExpandedResult) {
        AdViewUtils.logInfo(StringDecryptor.decrypt("")
                + mAdExpandedResult + StringDecryptor.decrypt(""));
    }

    /**
     * Ad size changed and ad ready to resize itself
     */
    @JavascriptInterface
    public void vpaidAdSizeChange() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
    }

    /**
     * Ad duration changed
     */
    @JavascriptInterface
    public void vpaidAdDurationChange() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        // The command sent here returns no value, so onDurationChanged runs before any reply the
        // creative gives to it.
        callWrapper(StringDecryptor.decrypt(""));
        mBridge.onDurationChanged();
    }

    /**
     * Remaining time changed
     */
    @JavascriptInterface
    public void vpaidAdRemainingTimeChange() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        // Only sends a command; the handler is not notified directly here.
        callWrapper(StringDecryptor.decrypt(""));
    }

    /**
     * Ad linear mode changed
     */
    @JavascriptInterface
    public void vpaidAdLinearChange() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        // Forwarded to the handler with no arguments; the new linear mode is not read here.
        mBridge.onAdLinearChange();
    }

    /**
     * Ad paused
     */
    @JavascriptInterface
    public void vpaidAdPaused() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        mBridge.postEvent(StringDecryptor.decrypt(""));
    }

    /**
     * Ad started playing
     */
    @JavascriptInterface
    public void vpaidAdVideoStart() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        mBridge.postEvent(StringDecryptor.decrypt(""));
    }

    /**
     * Ad is playing
     */
    @JavascriptInterface
    public void vpaidAdPlaying() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        mBridge.postEvent(StringDecryptor.decrypt(""));
    }

    /**
     * Ad is "clicked" and something should happen
     */
    @JavascriptInterface
    public void vpaidAdClickThruIdPlayerHandles(final String url, final String id, final boolean playerHandles) {
        // When playerHandles is false the call has no native effect at all, and url and id are not
        // even logged.
        if (playerHandles) {
            AdViewUtils.logInfo(StringDecryptor.decrypt("") + url
                    + StringDecryptor.decrypt("") + id + StringDecryptor.decrypt("") + playerHandles + StringDecryptor.decrypt(""));
            // A non-empty url is opened through the handler, while an empty string posts an event
            // instead; a null url throws NullPointerException at length().
            if (url.length() > 0) {
                mBridge.openUrl(url);
            } else {
                mBridge.postEvent(StringDecryptor.decrypt(""));
            }
        }
    }

    /**
     * 25 percent of video played
     */
    @JavascriptInterface
    public void vpaidAdVideoFirstQuartile() {
        // Unlike the midpoint and third-quartile callbacks, this one posts its event without
        // logging.
        mBridge.postEvent(StringDecryptor.decrypt(""));
    }

    /**
     * 50 percent of video played
     */
    @JavascriptInterface
    public void vpaidAdVideoMidpoint() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        mBridge.postEvent(StringDecryptor.decrypt(""));
    }

    /**
     * 75 percent of video played
     */
    @JavascriptInterface
    public void vpaidAdVideoThirdQuartile() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        mBridge.postEvent(StringDecryptor.decrypt(""));
    }

    /**
     * Ad is finished playing
     */
    @JavascriptInterface
    public void vpaidAdVideoComplete() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        mBridge.postEvent(StringDecryptor.decrypt(""));
    }

    /**
     * Result of the skippable state query.
     */
    @JavascriptInterface
    public void getAdSkippableStateResult(boolean isSkippable) {
        AdViewUtils.logInfo(StringDecryptor.decrypt("") + isSkippable);
        mBridge.onGetSkippableState(isSkippable);
    }

    /**
     * Returns remaining time.
     */
    @JavascriptInterface
    public void getAdRemainingTimeResult(int time) {
        AdViewUtils.logInfo(StringDecryptor.decrypt("") + time);
        // Zero and non-zero times go through separate postEvent calls, each with the time as a
        // decimal string, so 12 becomes "12" and 0 becomes "0".
        if (time == 0) {
            mBridge.postEvent(StringDecryptor.decrypt(""), String.valueOf(time));
        } else {
            mBridge.postEvent(StringDecryptor.decrypt(""), String.valueOf(time));
        }
    }

    /**
     * Returns total ad duration
     */
    @JavascriptInterface
    public void getAdDurationResult(int totalDuration) {
        // The handler is notified before the log line is built.
        mBridge.onGetDurationResult(totalDuration);
        AdViewUtils.logInfo(StringDecryptor.decrypt("")
                + totalDuration + StringDecryptor.decrypt(""));
    }

    /**
     * Returns ad's linear mode
     */
    @JavascriptInterface
    public void getAdLinearResult(boolean mAdLinearResult) {
        AdViewUtils.logInfo(StringDecryptor.decrypt("") + mAdLinearResult);
    }

    /**
     * Ad skipped
     */
    @JavascriptInterface
    public void vpaidAdSkipped() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        // Skip and stop are the only callbacks moved to the UI thread, so onAdSkipped runs after
        // this method has already returned to the WebView thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBridge.onAdSkipped();
            }
        });
    }

    /**
     * Fired when ad stopped.
     */
    @JavascriptInterface
    public void vpaidAdStopped() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same thread handoff as vpaidAdSkipped; onAdStopped never runs on the WebView
                // thread.
                mBridge.onAdStopped();
            }
        });
    }

    @JavascriptInterface
    public void vpaidAdImpression() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        // Called directly on the WebView thread, unlike skip and stop.
        mBridge.onAdImpression();
    }

    @JavascriptInterface
    public void vpaidAdInteraction() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
    }

    //Fired when ad volume changes
    @JavascriptInterface
    public void vpaidAdVolumeChanged() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        // The handler is told only that the volume changed; the new value arrives separately
        // through getAdVolumeResult.
        mBridge.onAdVolumeChange();
    }

    @JavascriptInterface
    public void getAdVolumeResult(float volume) {
        AdViewUtils.logInfo(StringDecryptor.decrypt("") + volume + StringDecryptor.decrypt(""));
        // The float from the script is forwarded unchanged, with no range check.
        mBridge.onGetVolumeResult(volume);
    }
}

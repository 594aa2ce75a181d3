package com.jalnotra.video.vast.vpaid;

/** The player side of a VPAID bridge: runs the creative's JavaScript and hears what the creative reports. */
public interface BridgeEventHandler {
    void runOnUiThread(Runnable runnable);

    void callJsMethod(String script);

    void postEvent(String event);

    void postEvent(String event, String value);

    void onPrepared();

    void trackError(String message);

    void onSelfClosed();

    void onDurationChanged();

    void onAdLinearChange();

    void openUrl(String url);

    void onGetSkippableState(boolean skippable);

    void onGetDurationResult(int durationSeconds);

    void onGetVolumeResult(float volume);

    void onAdVolumeChange();

    void onAdSkipped();

    void onAdStopped();

    void onAdImpression();
}

package com.jalnotra.video.vast.vpaid;

/** Commands the player sends to a VPAID creative running in a web view. */
public interface VpaidBridge {
    void prepare();

    void startAd();

    void stopAd();

    void pauseAd();

    void resumeAd();

    void skipAd();

    void getAdSkippableState();

    void setAdVolume(float volume);

    void getAdVolume();
}

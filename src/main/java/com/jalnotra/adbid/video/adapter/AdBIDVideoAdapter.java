/*
 * Plays bid video ads in the app's own video screen. handleAd copies the incoming ad bundle into
 * an Intent and starts AdViewVideoActivity with it. playVideo then asks the newPlayer field from
 * AdAdapterManager to signal that it is ready, and only logs when that field is null.
 */
package com.jalnotra.adbid.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalnotra.adbid.AdAdapterManager;
import com.jalnotra.utils.AdViewUtils;
import com.jalnotra.video.AdViewVideoActivity;

import quanodor.StringDecryptor;

/**
 * 视频广告  适配器
 * 内置视频播放
 */
public class AdBIDVideoAdapter extends AdAdapterManager {

    @Override
    protected void initAdapter(Context context) {
    }

    @Override
    public void handleAd(Context c, Bundle data) {
        Intent i = new Intent(c, AdViewVideoActivity.class);
        i.putExtras(data);
        c.startActivity(i);
    }

    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public boolean playVideo(Context c) {

        try {
            if (newPlayer != null) {
                newPlayer.sendPlayReady(c);
            } else {
                AdViewUtils.logInfo(StringDecryptor.decrypt(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true even when newPlayer is null or the call threw, so a caller cannot tell from
        // the result whether readiness was signalled.
        return true;
    }
}

// Stand-in for the Huawei Ads SDK (app-facing API that the app's adapters call): ads never fill.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdParam;

public class RewardAd {
    public RewardAd(Context context, String adId) {
    }

    /**
     * Only posts onRewardAdFailedToLoad with NO_AD, so isLoaded stays false and show does nothing.
     */
    public void loadAd(AdParam param, final RewardAdLoadListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardAdFailedToLoad(AdParam.ErrorCode.NO_AD);
                }
            });
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
    }

    public void destroy() {
    }
}

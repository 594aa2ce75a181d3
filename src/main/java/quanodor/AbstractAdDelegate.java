package quanodor;

import defPackage.AdDisplayMode;
import defPackage.AdEventCallback;
import defPackage.AdOptions;

abstract class AbstractAdDelegate extends EventTask<AdEventCallback, AdConfig8> {
    // the request of this ad (also in params) and the values taken from it
    public AdConfig8 config;
    public String extraInfo, networkId, sourceId;
    public long cacheDuration, loadedTime, requestCount;
    public int priority;

    public void onEvent(AdOptions error) {
        if (AppContext2.getContext() != null) {
            EventDispatcher4.dispatch(AppContext2.getContext(), new AdFillEvent(config.getEventSource()).fillFill(config, extraInfo).fillFillCode(AdDisplayMode.NATIVE));
        }

        if (listener != null) {
            listener.onEvent(error);
        }
    }


    // the names the rewarded adapters use for the reward event
    public void notifyReward(AdOptions options) {
        onEvent(options);
    }

    public void notifyRewarded(AdOptions options) {
        onEvent(options);
    }

    public void onRewardEarned(AdOptions options) {
        onEvent(options);
    }
}

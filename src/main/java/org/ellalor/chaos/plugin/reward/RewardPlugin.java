package org.ellalor.chaos.plugin.reward;

import android.content.Context;

import org.json.JSONObject;

import quanodor.BaseController;
import quanodor.CallbackDispatcher;
import quanodor.CallbackResult;
import quanodor.ExecutablePlugin;

/** Rewarded-video calls of web pages: no ad network is here, so each call answers that no reward ad is ready. */
public class RewardPlugin extends ExecutablePlugin {
    public RewardPlugin(Context context, BaseController controller) {
        super(context, controller);
    }

    @Override
    public String exec(String action, JSONObject args, CallbackDispatcher callback) {
        if (callback != null) {
            callback.sendResult(new CallbackResult(CallbackResult.Status.ERROR, action));
        }
        return null;
    }

    @Override
    public String getVersion() {
        return "1";
    }
}

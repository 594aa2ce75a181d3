package com.chaos.library.embedded;

import android.content.Context;

import org.json.JSONObject;

import quanodor.BaseController;
import quanodor.CallbackDispatcher;
import quanodor.CallbackResult;
import quanodor.ExecutablePlugin;

/** The web bridge's built-in plugin: it offers no actions of its own, so each call answers with an error. */
public class BasicPlugin extends ExecutablePlugin {
    public BasicPlugin(Context context, BaseController controller) {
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

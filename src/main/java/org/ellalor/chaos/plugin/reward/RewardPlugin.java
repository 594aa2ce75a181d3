package org.ellalor.chaos.plugin.reward;

import android.content.Context;

import com.chaos.library.embedded.BasicPlugin;

import quanodor.BaseController;

/**
 * Rewarded-video calls of web pages: no ad network is here, so each call answers, as BasicPlugin does, that no
 * reward ad is ready.
 */
public class RewardPlugin extends BasicPlugin {
    public RewardPlugin(Context context, BaseController controller) {
        super(context, controller);
    }
}

// Stand-in for a StartApp SDK internal: the job that would fetch the SDK's meta data again; there is no config
// server here, so it keeps the defaults.
package com.startapp.sdk.adsbase.remoteconfig;

import android.content.Context;

import com.startapp.common.jobrunner.interfaces.RunnerJob;

public class ConfigUpdateJob implements RunnerJob {
    @Override
    public void run(Context context) {
    }
}

// Stand-in for a StartApp SDK internal: a job the SDK's job runner runs.
package com.startapp.common.jobrunner.interfaces;

import android.content.Context;

public interface RunnerJob {
    void run(Context context);
}

package com.peltevio.sdk.push;

import android.os.Bundle;

/** Where the push service reports its events. */
public interface IPushAlexLogger {
    void log(int event, Bundle bundle);
}

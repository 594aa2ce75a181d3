// Stand-in for the push library's extra registration values: the values the app added (none unless it adds them).
package com.peltevio.sdk.push;

import android.os.Bundle;

public final class PushExtras {
    private static final PushExtras INSTANCE = new PushExtras();
    private final Bundle extras = new Bundle();

    private PushExtras() {
    }

    public static PushExtras getInstance() {
        return INSTANCE;
    }

    public Bundle getExtras() {
        return extras;
    }
}

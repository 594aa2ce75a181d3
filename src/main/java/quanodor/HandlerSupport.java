package quanodor;

import android.os.Looper;

/** Whether the calling thread can own a Handler. */
public final class HandlerSupport {
    private HandlerSupport() {
    }

    public static boolean isAvailable() {
        return Looper.myLooper() != null;
    }
}

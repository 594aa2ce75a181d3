package quanodor;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Sends a broadcast without letting a failure reach the caller. */
public final class ServiceStarter {
    private ServiceStarter() {
    }

    public static void sendBroadcastSafely(Context context, Intent intent, String tag) {
        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
            Log.w(tag, e);
        }
    }
}

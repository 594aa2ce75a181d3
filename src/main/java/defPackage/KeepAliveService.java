package defPackage;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/** A started service that keeps the app's process up while the background modules want it (sticky, no work of its own). */
public class KeepAliveService extends Service {

    /** Starts the service with the given extras; false when the system refuses (e.g. in the background). */
    public static boolean startKeepAlive(Context context, Bundle extras) {
        try {
            Intent intent = new Intent(context, KeepAliveService.class);
            if (extras != null) {
                intent.putExtras(extras);
            }
            return context.startService(intent) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static void stopKeepAlive(Context context) {
        try {
            context.stopService(new Intent(context, KeepAliveService.class));
        } catch (Exception ignored) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Binds to the Play services identifier service and, once connected, makes two binder calls whose
 * replies fill the static advertisingId and limitTracking fields, then unbinds at once. loadIds()
 * only starts the bind, so the fields keep their previous values until onServiceConnected runs.
 * Errors from the bind or either call are swallowed.
 */
package quanodor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

/** Reads the advertising id and its limit-tracking flag from the Play services id service, when the device has one. */
public class IdServiceConnection implements ServiceConnection {
    private static final String ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String PACKAGE = "com.google.android.gms";
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    /**
     * Volatile because the connection callback writes these fields and other threads may read
     * them.
     */
    public static volatile String advertisingId;
    public static volatile boolean limitTracking;

    private final Context context;

    public IdServiceConnection(Context context) {
        // Binds through the application context when there is one, so the binding does not go
        // through a short-lived caller's context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void loadIds() {
        try {
            Intent intent = new Intent(ACTION).setPackage(PACKAGE);
            if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                // A bind that returns false still calls unbindService with this connection; any
                // exception from it is swallowed below.
                context.unbindService(this);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            advertisingId = readString(service);
            limitTracking = readFlag(service);
        } catch (Exception ignored) {
        } finally {
            try {
                // Unbound in finally, so a single connection is released whether or not the reads
                // succeeded.
                context.unbindService(this);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    private static String readString(IBinder binder) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            binder.transact(1, data, reply, 0);
            // Rethrows any error the service wrote into the reply before the string is read.
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private static boolean readFlag(IBinder binder) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(1);
            binder.transact(2, data, reply, 0);
            reply.readException();
            // Any non-zero reply counts as true.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}

package quanodor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Told of the system events ReceiverRegistrar listens to (storage changes): the storage paths are read again. */
public class SystemEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        StorageUtils.refresh(context);
    }
}

/*
 * Registers one StateBroadcastReceiver on the application context for three actions, with the
 * action strings supplied by StringDecryptor.
 */
package quanodor;

import android.content.Context;
import android.content.IntentFilter;

public class StateReceiverRegistrar {

    private StateBroadcastReceiver receiver;
    private Context context;

    public StateReceiverRegistrar(Context context) {
        // Holding the application context ties the registration to the process rather than to any
        // Activity.
        this.context = context.getApplicationContext();
        receiver = new StateBroadcastReceiver();
    }

    public void register() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecryptor.decrypt(""));
            filter.addAction(StringDecryptor.decrypt(""));
            filter.addAction(StringDecryptor.decrypt(""));
            context.registerReceiver(receiver, filter);
        } catch (Exception ignored) { }
    }
}

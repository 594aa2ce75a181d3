/*
 * Turns connectivity broadcasts into connected or disconnected callbacks. The constructor builds a
 * private receiver and an intent filter; register and unregister attach that receiver to the
 * context, and the registered flag tracks its state. On each broadcast the receiver reads the
 * listener from its monitor. It picks a callback by comparing one string extra against two fixed
 * values.
 */
package quanodor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ConnectivityMonitor {
    private ConnectivityListener listener;
    private Context context;
    /**
     * Guards unregister. Calling it twice, or before register, is then a no-op, whereas Android
     * throws IllegalArgumentException when unregistering a receiver that is not registered.
     */
    private boolean registered = false;
    private ConnectivityReceiver receiver;
    private IntentFilter filter;

    public ConnectivityMonitor(Context cxt) {
        context = cxt;
        receiver = new ConnectivityReceiver(this);
        filter = new IntentFilter(StringDecryptor.decrypt(""));
    }

    public void setListener(ConnectivityListener listener) {
        this.listener = listener;
    }

    /**
     * Calling register twice registers the same receiver again while the flag stays true.
     */
    public void register() {
        if (receiver != null) {
            registered = true;
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregister() {
        // Only acts after a successful register, and clears the flag so that a second call does
        // nothing.
        if (receiver != null && registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public interface ConnectivityListener {
        void onNetworkConnected();

        void onNetworkDisconnected();
    }

    private static class ConnectivityReceiver extends BroadcastReceiver {
        private static final String EXTRA_KEY = StringDecryptor.decrypt("");
        private static final String VALUE_DISCONNECTED = StringDecryptor.decrypt("");
        private static final String VALUE_CONNECTED = StringDecryptor.decrypt("");


        /**
         * Back-reference used to reach the monitor's current listener at delivery time, so a
         * listener set after register still receives events.
         */
        private ConnectivityMonitor monitor;

        private ConnectivityReceiver(ConnectivityMonitor monitor) {
            this.monitor = monitor;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is checked again before the extra is read. A missing extra, a null
            // listener or an extra matching neither value produces no callback.
            if (StringDecryptor.decrypt("").equals(action)) {
                String extra = intent.getStringExtra(EXTRA_KEY);
                if (extra != null && monitor.listener != null) {
                    if (VALUE_CONNECTED.equals(extra)) {
                        monitor.listener.onNetworkConnected();
                    } else if (VALUE_DISCONNECTED.equals(extra)) {
                        monitor.listener.onNetworkDisconnected();
                    }
                }
            }
        }

    }
}

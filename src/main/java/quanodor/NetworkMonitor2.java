/*
 * Listens for a connectivity broadcast and reduces each one to a single integer for a
 * NetworkStateListener. The value is ConnectivityManager.TYPE_WIFI or TYPE_MOBILE when an
 * available active network is of that type, and -1 when there is no available active network.
 * register must run before any broadcast arrives, since the receiver reads the listener that
 * register stores.
 */
package quanodor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkMonitor2 {
    private final String connectivityAction = (StringDecryptor.decrypt(""));
    private ConnectivityReceiver receiver;
    private NetworkStateListener listener;

    public NetworkMonitor2() {

    }
    public void register(Context context, NetworkStateListener listener) {
        // Each call creates and registers a fresh receiver on the application context and replaces
        // the stored receiver and listener.
        this.receiver = new ConnectivityReceiver();
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecryptor.decrypt(""));
        context.getApplicationContext().registerReceiver(this.receiver, filter);
    }
    public void unregister(Context context) {
        // Does nothing if register never ran or no context is given.
        if (this.receiver != null && context != null) {
            context.getApplicationContext().unregisterReceiver(this.receiver);
        }
    }

    class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getSystemService(Class) requires API level 23 or later.
            ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
            NetworkInfo workNetInfo = connectionManager.getActiveNetworkInfo();
            if (workNetInfo != null && workNetInfo.isAvailable()) {
                int netType = workNetInfo.getType();
                // Available networks of other types, such as Ethernet, produce no callback at all.
                if (netType == ConnectivityManager.TYPE_WIFI) {
                    Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    NetworkMonitor2.this.listener.onNetworkChanged(ConnectivityManager.TYPE_WIFI);
                } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                    Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    NetworkMonitor2.this.listener.onNetworkChanged(ConnectivityManager.TYPE_MOBILE);
                }
            } else {
                NetworkMonitor2.this.listener.onNetworkChanged(-1);
            }
        }
    }
}

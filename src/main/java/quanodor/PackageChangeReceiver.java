/*
 * Handles every intent it receives the same way, without reading its action or data: it clears the
 * text held in AppSettings, then calls StorageUtils.refresh.
 */
package quanodor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageChangeReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = StringDecryptor.decrypt("");

    @Override
    public void onReceive(Context context, Intent intent) {
        AppSettings.getInstance().setText((String) null);
        StorageUtils.refresh(context);
    }
}

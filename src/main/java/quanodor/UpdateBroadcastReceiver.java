/*
 * Receives a broadcast whose bundle extra maps package names to version numbers and marks each
 * pair as handled in DownloadRecordStore through RecordUpdater. register creates a receiver
 * instance and attaches it to the given context for that single action.
 */
package quanodor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Set;

public class UpdateBroadcastReceiver extends BroadcastReceiver {
    /**
     * Each call registers another receiver instance, so calling it twice delivers every broadcast
     * twice.
     */
    public static void register(Context context) {
        IntentFilter intentFilter = new IntentFilter(StringDecryptor.decrypt(""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 the receiver is registered as not exported, so other apps cannot
            // deliver broadcasts to it.
            context.registerReceiver(new UpdateBroadcastReceiver(), intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new UpdateBroadcastReceiver(), intentFilter);
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Comparing with the constant first means a null action simply fails the match.
        if (StringDecryptor.decrypt("").equals(action)) {
            Bundle bundle = intent.getBundleExtra(StringDecryptor.decrypt(""));
            if (bundle == null) {
                return;
            }

            Set<String> keys = bundle.keySet();
            if (keys.isEmpty()) {
                return;
            }

            // Each non-empty key is treated as a package name and its int value as that package's
            // version.
            for (String key : keys) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                // Bundle.getInt returns 0 when the key has no int value, so such an entry is
                // recorded as version 0.
                int version = bundle.getInt(key);
                RecordUpdater.updateVersion(context, key, version, false);

            }
        }
    }

}

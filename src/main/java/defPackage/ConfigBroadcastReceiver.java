/*
 * Sends and receives an app-internal broadcast that carries a target and a status extra, and turns
 * a matching one into a boolean result for a single static listener. register installs a new
 * receiver for the action. broadcast sends to this app's own package. setListener stores the
 * listener that every registered receiver reports to.
 */
package defPackage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import quanodor.Analytics;
import quanodor.BooleanListener;
import quanodor.DeviceIds;
import quanodor.StringDecryptor;

public class ConfigBroadcastReceiver extends BroadcastReceiver {

    /**
     * This field is static, so it is shared by every registered receiver and kept until replaced.
     * While it is null, results are dropped.
     */
    private static BooleanListener listener;

    private ConfigBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (action.equals(StringDecryptor.decrypt(""))) {
            String target = intent.getStringExtra(StringDecryptor.decrypt(""));
            String extra = intent.getStringExtra(StringDecryptor.decrypt(""));
            // Only a broadcast whose target extra matches exactly reaches the listener. Empty or
            // different targets are ignored.
            if (!TextUtils.isEmpty(target) && target.equals(StringDecryptor.decrypt(""))) {
                if (DeviceIds.isDebug()) {
                    Analytics.log(target, "");
                }
                // Success requires the status extra to match exactly; a missing extra counts as
                // failure.
                boolean success = extra != null && extra.equals(StringDecryptor.decrypt(""));
                if (listener != null) {
                    listener.onResult(success);
                }
            }
        }
    }

    public static void register(Context c) {
        // Registration errors are swallowed, so a failed register leaves no receiver and no result
        // ever arrives.
        try {
            IntentFilter intentFilter = new IntentFilter(StringDecryptor.decrypt(""));
            ConfigBroadcastReceiver receiver = new ConfigBroadcastReceiver();
            c.registerReceiver(receiver, intentFilter);
        } catch (Exception ignored) {
        }
    }

    public static void broadcast(Context context, String target) {
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        intent.putExtra(StringDecryptor.decrypt(""), target);
        context.sendBroadcast(intent);
    }

    public static void setListener(BooleanListener listener) {
        ConfigBroadcastReceiver.listener = listener;
    }
}

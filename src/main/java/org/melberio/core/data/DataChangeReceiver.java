/*
 * Sends and listens for four data-change actions inside this app. sendBroadcast posts an intent
 * limited to this app's package. register subscribes a receiver to all four actions, and onReceive
 * passes each matching action to one of four empty hooks that subclasses override. unregister
 * undoes register, and every failure in these helpers is swallowed.
 */
package org.melberio.core.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import quanodor.StringDecryptor;

public class DataChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored. A matching action runs exactly one hook, and any other action
        // is dropped without effect.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action.equals(StringDecryptor.decrypt(""))) {
            onFirstAction();
        } else if (action.equals(StringDecryptor.decrypt(""))) {
            onThirdAction();
        } else if (action.equals(StringDecryptor.decrypt(""))) {
            onFourthAction();
        } else if (action.equals(StringDecryptor.decrypt(""))) {
            onSecondAction();
        }
    }

    public static void sendBroadcast(Context context, String action) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        // Setting the package keeps the broadcast inside this app, so only receivers in this
        // package get it. Any exception thrown while sending is swallowed.
        intent.setPackage(context.getPackageName());
        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    public static void register(Context context, DataChangeReceiver receiver) {
        if (receiver == null || context == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecryptor.decrypt(""));
        filter.addAction(StringDecryptor.decrypt(""));
        filter.addAction(StringDecryptor.decrypt(""));
        filter.addAction(StringDecryptor.decrypt(""));
        try {
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
        }
    }

    public static void unregister(Context context, DataChangeReceiver receiver) {
        if (receiver == null || context == null) {
            return;
        }
        try {
            // Unregistering a receiver that was never registered throws; that exception is
            // swallowed here, so a repeated call does nothing.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    protected void onFirstAction() {}

    protected void onSecondAction() {}

    protected void onThirdAction() {}

    protected void onFourthAction() {}
}

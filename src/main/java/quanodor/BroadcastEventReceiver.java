/*
 * Routes incoming broadcasts either into the shared TaskHandler or to CloudBridge, chosen by the
 * intent action. onReceive drops null intents and does nothing unless DeviceIds reports the
 * current process. It then compares the action against strings from StringDecryptor in a fixed
 * order, and the first match wins. HashMap payloads become handler messages 2 or 3, a bare action
 * becomes message 4 and an administrator string becomes message 5. TaskParams2 payloads and the
 * SyncFacade update action go to CloudBridge.dispatchEvent.
 */
package quanodor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public final class BroadcastEventReceiver extends BroadcastReceiver {

    /**
     * Receives every message onReceive posts; the message code (2 to 5) and the obj payload are
     * its only inputs from this class.
     */
    private final TaskHandler handler;

    public BroadcastEventReceiver(TaskHandler handler) {
        this.handler = handler;
    }

    public static final Companion Companion = new Companion();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();

        // The process check comes before any action comparison, so broadcasts arriving in another
        // process of the app are ignored entirely.
        if (!DeviceIds.isCurrentProcess()) {
            return;
        }

        if (Intrinsics.areEqual(StringDecryptor.decrypt(""), action)) {

            Serializable data = intent.getSerializableExtra(StringDecryptor.decrypt(""));
            // Only a HashMap payload is forwarded; a missing extra or any other Serializable type
            // is dropped silently.
            if (data != null && data instanceof HashMap) {
                HashMap map = (HashMap) data;
                // obtainMessage sets what to 2 and obj to the map, so the handler gets the map
                // itself.
                Message msg = handler.obtainMessage(2, map);
                handler.sendMessage(msg);
            }
        } else if (Intrinsics.areEqual(StringDecryptor.decrypt(""), action)) {

            Serializable data = intent.getSerializableExtra(StringDecryptor.decrypt(""));
            if (data != null && data instanceof HashMap) {
                HashMap map = (HashMap) data;
                Message msg = handler.obtainMessage(3, map);
                handler.sendMessage(msg);
            }
        } else if (TextUtils.equals(StringDecryptor.decrypt(""), action)
                || TextUtils.equals(StringDecryptor.decrypt(""), action)) {

            Serializable data = intent.getSerializableExtra(StringDecryptor.decrypt(""));
            // Both of the two actions above expect a TaskParams2 under the extra; anything else is
            // ignored.
            if (data != null && data instanceof TaskParams2) {
                TaskParams2 eventType = (TaskParams2) data;
                CloudBridge instance = CloudBridge.instance;
                CloudBridge.dispatchEvent(eventType);
            }
        } else if (TextUtils.equals(StringDecryptor.decrypt(""), action)) {

            // Removing pending message 4 before sending collapses a burst of identical broadcasts
            // into a single queued message.
            handler.removeMessages(4);
            handler.sendEmptyMessage(4);
        } else if (TextUtils.equals(StringDecryptor.decrypt(""), action)) {
            String administrator = intent.getStringExtra(StringDecryptor.decrypt(""));
            if (administrator != null) {
                // Any queued message 5 is discarded first, so only the newest administrator value
                // is delivered.
                handler.removeMessages(5);
                Message msg = handler.obtainMessage(5, administrator);
                handler.sendMessage(msg);
            }
        } else if (TextUtils.equals(SyncFacade.ACTION_UPDATE, action)) {
            CloudBridge instance = CloudBridge.instance;
            CloudBridge.dispatchEvent(TaskParams2.UPDATE);
        }
    }


    public static final class Companion {
        private Companion() {
        }

    }
}

/*
 * Registers a DataChangeReceiver whose first and fourth actions each send event 67248245 with a
 * fixed bundle to a static listener, which EventReporter2 also reads through getListener. start
 * both registers the receiver and stores the listener, and the fourth action clears the saved
 * account before reporting.
 */
package defPackage;

import android.content.Context;
import android.os.Bundle;

import org.melberio.core.data.DataChangeReceiver;

import quanodor.StringDecryptor;

public class EventTracker {

    private static EventListener listener;

    public interface EventListener {
        void onEvent(int eventId, Bundle bundle);
        boolean isActive();
    }

    /**
     * Each call registers another receiver and replaces the stored listener, so repeated starts
     * give several receivers sharing one listener.
     */
    public static void start(Context context, EventListener listener) {
        DataChangeReceiver.register(context, new DataChangeReceiver() {
            @Override
            protected void onFirstAction() {
                super.onFirstAction();
                // Reads the static field rather than the start argument, so the current listener
                // is used and a null one skips reporting.
                if(EventTracker.listener == null) return;
                Bundle bundle =new Bundle();
                bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                EventTracker.listener.onEvent(67248245, bundle);
            }

            @Override
            protected void onFourthAction() {
                super.onFourthAction();
                // The account is cleared even when no listener is set, because this runs before
                // the null check.
                AccountManager2.INSTANCE.clearAccount();
                if(EventTracker.listener == null) return;
                Bundle bundle =new Bundle();
                bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                EventTracker.listener.onEvent(67248245, bundle);
            }
        });
        // Assigned after registration, so any callback arriving before this line sees the previous
        // listener or none.
        EventTracker.listener = listener;
    }

    public static EventListener getListener() {
        return listener;
    }
}

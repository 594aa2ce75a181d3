/*
 * Tracks whether the screen is on from system broadcasts and forwards each change to every
 * registered session's driver and to one listener. setContext must come before start, which
 * registers the receiver, marks the monitor started and pushes the current state to all sessions.
 * Changes are forwarded only while the monitor is started. stop unregisters the receiver, resets
 * the state to screen-on and clears the listener.
 */
package quanodor;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ScreenStateMonitor2 {

    private static ScreenStateMonitor2 instance = new ScreenStateMonitor2();
    private Context context;
    /**
     * Stored inverted, so the default false means the screen is on until a broadcast says
     * otherwise.
     */
    private boolean screenOff;
    private BroadcastReceiver receiver;
    private ScreenStateListener listener;
    private boolean started;

    private ScreenStateMonitor2() {
    }

    public static ScreenStateMonitor2 getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        // A null context throws NullPointerException here.
        this.context = context.getApplicationContext();
    }

    public boolean isScreenOn() {
        return !screenOff;
    }

    private void updateScreenState(boolean newScreenOff) {
        // A repeat of the current state does nothing, so duplicate broadcasts notify nobody; while
        // the monitor is stopped, the new state is recorded without notifying anyone.
        if (screenOff != newScreenOff) {
            screenOff = newScreenOff;
            if (started) {
                notifyViews();
                if (listener != null) {
                    listener.onScreenStateChanged(isScreenOn());
                }
            }
        }
    }

    private void notifyViews() {
        boolean screen = !this.screenOff;
        // Goes to all sessions, not only the running ones.
        for (AdSession session : SessionRegistry.getInstance().getAllSessions()) {
            session.getSessionDriver().onScreenStateChanged(screen);
        }
    }

    public void setListener(ScreenStateListener listener) {
        this.listener = listener;
    }

    /**
     * registerReceiver uses the context field directly, so setContext must have run first.
     */
    public void start() {
        registerReceiver();
        started = true;
        notifyViews();
    }

    private void registerReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }

                // The first action marks the screen off. Either of the other two marks it on, and
                // one of them does so only after the keyguard check below.
                if (StringDecryptor.decrypt("").equals(intent.getAction())) {
                    updateScreenState(true);
                } else if (StringDecryptor.decrypt("").equals(intent.getAction()) || StringDecryptor.decrypt("").equals(intent.getAction())) {
                    if (StringDecryptor.decrypt("").equals(intent.getAction())) {
                        // Only counts as "on" once the keyguard no longer blocks input
                        KeyguardManager keyguardManager = (KeyguardManager)context.getSystemService(KeyguardManager.class);
                        // A missing KeyguardManager is handled like a locked keyguard and leaves
                        // the state unchanged.
                        if (keyguardManager == null || keyguardManager.inKeyguardRestrictedInputMode()) {
                            return;
                        }
                    }

                    updateScreenState(false);
                }

            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecryptor.decrypt(""));
        filter.addAction(StringDecryptor.decrypt(""));
        filter.addAction(StringDecryptor.decrypt(""));

        context.registerReceiver(receiver, filter);
    }

    private void unregisterReceiver() {
        if (this.context != null && this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }

    }

    /**
     * The listener is cleared, so it must be set again before the next start.
     */
    public void stop() {
        unregisterReceiver();
        started = false;
        screenOff = false;
        listener = null;
    }

    public interface ScreenStateListener {
        void onScreenStateChanged(boolean screenOn);
    }

}

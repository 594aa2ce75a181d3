/*
 * Tracks whether the screen is on by listening for three system broadcasts, and on each real
 * change tells every registered session's driver and an optional listener. init must supply a
 * context before start, since start registers the receiver through it; stop unregisters the
 * receiver and resets to screen-on with no listener.
 */
package quanodor;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Collection;

import static quanodor.StringCipher.decrypt;

public class ScreenStateMonitor {

    public interface ScreenStateListener {
        void onScreenChanged(boolean screenOn);
    }

    private static ScreenStateMonitor instance = new ScreenStateMonitor();

    private Context context;
    private BroadcastReceiver screenReceiver;
    /**
     * Starts false, so the screen counts as on until an off broadcast arrives.
     */
    private boolean screenOff;
    private boolean started;
    private ScreenStateListener listener;

    private ScreenStateMonitor() {
    }

    public static ScreenStateMonitor getInstance() {
        return instance;
    }

    private void onScreenChanged(boolean isScreenOff) {
        // A broadcast repeating the current state is ignored, so trackers hear only transitions.
        if (screenOff != isScreenOff) {
            screenOff = isScreenOff;
            // Before start or after stop, a change is recorded but nobody is told.
            if (started) {
                notifyTrackers();
                if (listener != null) {
                    listener.onScreenChanged(isScreenOn());
                }
            }
        }
    }

    private void registerScreenReceiver() {
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String offAction = decrypt("");
                if (offAction.equals(intent.getAction())) {
                    onScreenChanged(true);
                    return;
                }
                String onAction = decrypt("");
                if (onAction.equals(intent.getAction())) {
                    onScreenChanged(false);
                    return;
                }
                String backAction = decrypt("");
                if (backAction.equals(intent.getAction())) {
                    // For the third action the state becomes on only when a KeyguardManager is
                    // available and not in restricted input mode; otherwise nothing changes.
                    KeyguardManager km =
                            (KeyguardManager) context.getSystemService(KeyguardManager.class);
                    if (km != null && !km.inKeyguardRestrictedInputMode()) {
                        onScreenChanged(false);
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(decrypt(""));
        filter.addAction(decrypt(""));
        filter.addAction(decrypt(""));
        context.registerReceiver(screenReceiver, filter);
    }

    private void unregisterScreenReceiver() {
        // The guard makes stop without start, or a second stop, harmless; clearing the field turns
        // repeat calls into no-ops.
        if (context != null && screenReceiver != null) {
            context.unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
    }

    private void notifyTrackers() {
        boolean screenOn = !screenOff;
        // Every session is told, not only running ones.
        Collection<AdSession> sessions = SessionRegistry.getInstance().getAllSessions();
        for (AdSession session : sessions) {
            session.getSessionDriver().onScreenStateChanged(screenOn);
        }
    }

    public void init(Context context) {
        // The context must be non-null; its application context is kept so the registration does
        // not tie up an Activity.
        this.context = context.getApplicationContext();
    }

    public void setListener(ScreenStateListener listener) {
        this.listener = listener;
    }

    public void start() {
        registerScreenReceiver();
        started = true;
        // Sends the current state at once, so sessions have it before any broadcast arrives.
        notifyTrackers();
    }

    public void stop() {
        unregisterScreenReceiver();
        started = false;
        // The next start begins from screen-on, and setListener must be called again since the
        // listener is cleared.
        screenOff = false;
        listener = null;
    }

    public boolean isScreenOn() {
        return !screenOff;
    }
}

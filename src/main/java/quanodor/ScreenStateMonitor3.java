/*
 * Watches three system broadcasts and keeps a paused flag, which isScreenOn reports inverted. Each
 * change that actually flips the flag while started is pushed to every registered AdSession2 and
 * then to the listener. init must run before startMonitoring, because the receiver is registered
 * on the stored context. stopMonitoring resets all of this state.
 */
package quanodor;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class ScreenStateMonitor3 {

    private static ScreenStateMonitor3 INSTANCE = new ScreenStateMonitor3();

    boolean started;
    /**
     * True while the last relevant broadcast reported the screen off.
     */
    boolean paused;

    private Context context;
    private BroadcastReceiver receiver;
    ScreenStateListener listener;

    private ScreenStateMonitor3() {
    }

    public static ScreenStateMonitor3 getInstance() {
        return INSTANCE;
    }

    public final void startMonitoring() {
        receiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }

                String action = intent.getAction();
                if (StringDecryptor.decrypt("").equals(action)) {
                    // The flag changes only when it flips, so repeated broadcasts cause no
                    // repeated dispatch.
                    if (paused != true) {
                        paused = true;
                        if (started) {
                            dispatchState();
                            if (listener != null) {
                                listener.onScreenStateChanged(ScreenStateMonitor3.this.isScreenOn());
                            }
                        }
                    }
                } else if (StringDecryptor.decrypt("").equals(action)) {
                    if (paused != false) {
                        paused = false;
                        if (started) {
                            dispatchState();
                            if (listener != null) {
                                listener.onScreenStateChanged(ScreenStateMonitor3.this.isScreenOn());
                            }
                        }
                    }
                } else if (StringDecryptor.decrypt("").equals(action)) {
                    KeyguardManager keyguardManager =
                            (KeyguardManager) context.getSystemService(KeyguardManager.class);
                    // This third action clears paused only when the keyguard is not restricting
                    // input.
                    if (keyguardManager != null && !keyguardManager.inKeyguardRestrictedInputMode()) {
                        if (paused != false) {
                            paused = false;
                            if (started) {
                                dispatchState();
                                if (listener != null) {
                                    listener.onScreenStateChanged(ScreenStateMonitor3.this.isScreenOn());
                                }
                            }
                        }
                    }
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));

        // Each call builds and registers a new receiver and keeps only the newest reference.
        this.context.registerReceiver(receiver, intentFilter);

        started = true;
        // Pushes the current state once right away, before any broadcast arrives.
        dispatchState();
    }

    public final void stopMonitoring() {
        if (context != null && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }

        started = false;
        paused = false;
        // The listener is dropped; SdkController.start sets it again before monitoring resumes.
        listener = null;
    }

    /**
     * Notifies every registered session, not only the active ones.
     */
    final void dispatchState() {
        boolean screenOn = !paused;
        for (AdSession2 session : AdRegistry.getInstance().getRegistered()) {
            session.getImpl().onScreenStateChanged(screenOn);
        }
    }

    public final void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public final void setListener(ScreenStateListener listener) {
        this.listener = listener;
    }

    public final boolean isScreenOn() {
        return !paused;
    }

    public interface ScreenStateListener {

        void onScreenStateChanged(boolean screenOn);
    }
}

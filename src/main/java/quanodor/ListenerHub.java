/*
 * Process-wide singleton that passes each event string given to notifyListeners to every
 * registered listener, in the order they were added. Listeners can only be added, so each one
 * stays for the hub's lifetime.
 */
package quanodor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListenerHub {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built hub.
     */
    public static volatile ListenerHub instance;

    public interface Listener2 {
        void onEvent(String event);
    }

    private List<Listener2> listeners;

    private ListenerHub() {
        listeners = Collections.synchronizedList(new ArrayList<>());
    }

    public static ListenerHub getInstance() {
        if (instance == null) {
            synchronized (ListenerHub.class) {
                if (instance == null) {
                    instance = new ListenerHub();
                }
            }
        }
        return instance;
    }

    /**
     * Callbacks run on the caller's thread; a listener added twice is called twice.
     */
    public void notifyListeners(String event) {
        for (Listener2 listener : listeners) {
            listener.onEvent(event);
        }
    }

    public void addListener(Listener2 listener) {
        listeners.add(listener);
    }
}

/*
 * Process-wide registry that collects AdSlot2 listeners so they can all be released in one call.
 * The singleton is created lazily, and clearListeners resets it, so the next getInstance builds a
 * fresh, empty registry.
 */
package quanodor;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {
    private List<AdSlot2> listeners;

    private static ListenerRegistry instance = null;

    private ListenerRegistry() {
        listeners = new ArrayList<>();
    }

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (ListenerRegistry.class) {
                if (instance == null) {
                    instance = new ListenerRegistry();
                }
            }
        }
        return instance;
    }

    public void addListener(AdSlot2 listener) {
        // After clearListeners the list is null, so adding through a reference obtained before the
        // clear silently does nothing.
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    // Releases every listener, then drops the list and the shared instance
    public void clearListeners() {
        if (listeners != null) {
            for (AdSlot2 listener : listeners) {
                listener.release();
            }
            listeners = null;
        }

        instance = null;
    }
}

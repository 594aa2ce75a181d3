/*
 * Keeps one process-wide list of push handlers behind a static instance; the copy-on-write list
 * allows adding and removing from different threads without outside locking.
 */
package com.peltevio.sdk.push;

import java.util.concurrent.CopyOnWriteArrayList;

import quanodor.PushHandler;

/** Keeps the handlers of incoming push messages. */
public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private final CopyOnWriteArrayList<PushHandler> handlers = new CopyOnWriteArrayList<>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void addListener(PushHandler handler) {
        // Null handlers and handlers already in the list are ignored, so each handler appears at
        // most once.
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeListener(PushHandler handler) {
        handlers.remove(handler);
    }
}

/*
 * Wraps an Android Handler that refers to its owner only weakly. Messages go to the supplied
 * Handler.Callback, or else to the overridable onMessage. Node and WeakRunnable form a
 * lock-guarded doubly linked list of weakly held runnables, and a WeakRunnable unlinks its node
 * before running. pending is a Node with no runnable that shares this instance's lock.
 */
package quanodor;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SafeHandler {

    private final Handler.Callback callback;
    private final WeakMessageHandler handler;
    /**
     * The single lock is passed to pending and to nodes built with it, so their unlinks are
     * serialized.
     */
    private Lock lock = new ReentrantLock();

    private static final class Node {
        final WeakRunnable task;
        final Runnable runnable;
        Lock lock;
        Node prev;
        Node next;

        public Node(Lock lock, Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            // The task holds both the runnable and this node weakly; the node's strong runnable
            // field keeps the runnable reachable while the node is.
            this.task = new WeakRunnable(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * Splices the neighbours together and clears this node's links; a second call finds both
         * links null and changes nothing.
         */
        public WeakRunnable unlink() {
            lock.lock();
            try {
                if (next != null) {
                    next.prev = prev;
                }
                if (prev != null) {
                    prev.next = next;
                }
                prev = next = null;
            } finally {
                lock.unlock();
            }
            return task;
        }
    }


    private static class WeakMessageHandler extends Handler {
        /**
         * A weak owner means queued messages do not keep SafeHandler reachable; once it is
         * collected, arriving messages are dropped.
         */
        private final WeakReference<SafeHandler> owner;

        WeakMessageHandler(SafeHandler owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            SafeHandler owner = this.owner.get();
            if (owner != null) {
                // A supplied callback takes precedence, so a subclass's onMessage is not called
                // when one was given.
                if (owner.callback != null) {
                    owner.callback.handleMessage(msg);
                } else {
                    owner.onMessage(msg);
                }
            }
        }
    }

    final Node pending = new Node(lock, null);


    public SafeHandler() {
        this.callback = null;
        // The no-argument Handler constructor binds to the calling thread's Looper and throws if
        // that thread has none.
        handler = new WeakMessageHandler(this);
    }

    public SafeHandler(Handler.Callback callback) {
        this.callback = callback;
        handler = new WeakMessageHandler(this);
    }

    public void onMessage(Message msg) {
        // 供子类覆写
    }

    public final boolean sendDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    /**
     * A null token removes every pending callback and message on this handler.
     */
    public final void removeCallbacks(Object token) {
        handler.removeCallbacksAndMessages(token);
    }


    private static final class WeakRunnable implements Runnable {
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<Node> nodeRef;

        WeakRunnable(WeakReference<Runnable> runnableRef, WeakReference<Node> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            Runnable runnable = runnableRef.get();
            Node node = nodeRef.get();
            // The node is unlinked before the runnable runs, so the list no longer holds it even
            // if run throws.
            if (node != null) {
                node.unlink();
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}

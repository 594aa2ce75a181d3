/*
 * Passes the binder delivered to onServiceConnected over to a thread blocked in takeBinder, using
 * a blocking queue with one slot. A waiter hands out its binder only once; after that, takeBinder
 * throws IllegalStateException. Disconnection is ignored.
 */
package com.startapp.common.identity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

import quanodor.StringDecryptor;

class BinderWaiter implements ServiceConnection {

    // Static
    static {
        BinderWaiter.class.getSimpleName();
    }

    // Members
    private final LinkedBlockingQueue<IBinder> binders;
    /**
     * Set after the first successful take, and read and written only in takeBinder.
     */
    private boolean consumed;

    // Constructors
    public BinderWaiter() {
        // With a capacity of 1, a second onServiceConnected blocks in put until the first binder
        // has been taken.
        this.binders = new LinkedBlockingQueue<IBinder>(1);
        this.consumed = false;
    }

    // Interface Implementation - ServiceConnection
    @Override
    public void onServiceConnected(ComponentName className, IBinder binder) {
        try {
            // If put is interrupted while it waits, this binder is dropped silently.
            this.binders.put(binder);
        } catch (InterruptedException ex) {
            // Ignore - nothing we can do here anyway...
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
    }

    public final IBinder takeBinder() throws InterruptedException {
        if (this.consumed) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        } else {
            // take blocks with no timeout until onServiceConnected supplies a binder.
            IBinder ret = this.binders.take();
            if (ret == null) {
                throw new IllegalStateException(StringDecryptor.decrypt(""));
            }

            this.consumed = true;

            return ret;
        }
    }
}

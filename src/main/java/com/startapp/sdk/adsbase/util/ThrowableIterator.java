/*
 * Iterates a throwable and each cause below it, then the suppressed throwables of the starting
 * throwable only, read only on API 19 and later. For A caused by B, where A suppresses S1 and S2,
 * the order is A, B, S1, S2.
 */
package com.startapp.sdk.adsbase.util;

import android.os.Build;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks the cause chain of a throwable, then its suppressed throwables. */
public final class ThrowableIterator implements Iterator {
    /**
     * Next throwable in the cause chain. It becomes null once the chain is used up, after which
     * suppressed entries are served by index.
     */
    private Throwable current;
    private boolean fromSuppressed;
    private int index;
    private Throwable[] suppressed;

    public ThrowableIterator(Throwable throwable) {
        this.current = throwable;
        // On API 19 and later the throwable must not be null, since getSuppressed is called on it.
        // On earlier versions a null throwable gives an empty iterator.
        if (Build.VERSION.SDK_INT >= 19) {
            this.suppressed = throwable.getSuppressed();
        }
    }

    @Override
    public final Object next() {
        return nextThrowable();
    }

    /**
     * True only right after the first suppressed throwable is returned; it is false for causes and
     * for later suppressed entries.
     */
    public final boolean isFromSuppressed() {
        return this.fromSuppressed;
    }

    @Override
    public final boolean hasNext() {
        // Elements remain while the cause chain is unfinished or suppressed entries are left.
        if (this.current == null) {
            Throwable[] suppressed = this.suppressed;
            if (suppressed == null || this.index >= suppressed.length) {
                return false;
            }
        }
        return true;
    }

    public final Throwable nextThrowable() {
        Throwable throwable = this.current;
        this.fromSuppressed = false;
        if (throwable != null) {
            this.current = throwable.getCause();
        } else {
            Throwable[] suppressed = this.suppressed;
            if (suppressed != null) {
                int i = this.index;
                if (i < suppressed.length) {
                    this.fromSuppressed = i == 0;
                    this.index = i + 1;
                    throwable = suppressed[i];
                }
            }
        }
        if (throwable != null) {
            return throwable;
        }
        // Reached only when both the cause chain and the suppressed array are used up.
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}

/*
 * Compares with the first comparator and consults the second only to break ties, giving a
 * two-level sort order.
 */
package com.startapp.sdk.adsbase.util;

import java.util.Comparator;

public final class ChainedComparator<T> implements Comparator<T> {

    private final Comparator<T> first;
    private final Comparator<T> second;

    public ChainedComparator(Comparator<T> first, Comparator<T> second) {
        this.first = first;
        this.second = second;
    }

    public final int compare(T o1, T o2) {
        int result = first.compare(o1, o2);
        // A nonzero first result is final, even where the second comparator would disagree.
        if (result == 0) {
            result = second.compare(o1, o2);
        }
        return result;
    }

}

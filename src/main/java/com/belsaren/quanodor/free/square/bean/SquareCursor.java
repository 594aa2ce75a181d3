/*
 * Holds an index and a limit as a pair of ints with value equality. The no-argument constructor
 * yields 0 and 0 through the mask constructor. Two cursors are equal exactly when both ints match.
 */
package com.belsaren.quanodor.free.square.bean;

import quanodor.StringDecryptor;

/**
 * 广场列表数据加载进度游标
 */
public final class SquareCursor extends BaseItem {

    private int index;
    private final int limit;

    // Default-argument constructor: each set bit of mask selects the default for that argument.
    public SquareCursor(int index, int limit, int mask, Object marker) {
        // Mask 1 forces index to 0 and mask 2 forces limit to 0. Mask 3, as used by the
        // no-argument constructor, forces both.
        this((mask & 1) != 0 ? 0 : index, (mask & 2) != 0 ? 0 : limit);
    }

    public final int getIndex() {
        return this.index;
    }

    public final int getLimit() {
        return this.limit;
    }

    public SquareCursor(int index, int limit) {
        this.index = index;
        this.limit = limit;
    }

    public SquareCursor() {
        // The 0 arguments are ignored because mask 3 replaces both with their defaults.
        this(0, 0, 3, (Object)null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SquareCursor) {
                SquareCursor cursor = (SquareCursor)other;
                if (this.index == cursor.index && this.limit == cursor.limit) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself. So index 2 and limit 5 hash to 2 × 31 + 5 = 67.
        return Integer.hashCode(this.index) * 31 + Integer.hashCode(this.limit);
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.index + StringDecryptor.decrypt("") + this.limit + StringDecryptor.decrypt("");
    }
}

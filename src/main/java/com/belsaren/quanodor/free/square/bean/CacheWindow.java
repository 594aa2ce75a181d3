/*
 * Holds six fixed values for a cached range: a key, a size, start, end and expiry longs, and
 * flags, all set once in the constructor. Only start, end and expires have getters. key, size and
 * flags are seen only through equals, hashCode and toString, and each of those three methods uses
 * all six fields.
 */
package com.belsaren.quanodor.free.square.bean;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

/**
 * 缓存窗口
 */
public final class CacheWindow {

    private final String key;
    private final int size;
    private final long start;
    private final long end;
    private final long expires;
    private final int flags;

    public CacheWindow(String key, int size, long start, long end, long expires, int flags) {
        super();
        // key must be non-null. Intrinsics.checkNotNullParameter throws before any field is
        // assigned, so no half-built window escapes.
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt(""));
        this.key = key;
        this.size = size;
        this.start = start;
        this.end = end;
        this.expires = expires;
        this.flags = flags;
    }

    public final long getStart() {
        return this.start;
    }

    public final long getEnd() {
        return this.end;
    }

    public final long getExpires() {
        return this.expires;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CacheWindow) {
                CacheWindow window = (CacheWindow)other;
                // Two windows are equal only when every field matches. The key uses null-safe
                // string equality and the numbers use plain ==.
                if (Intrinsics.areEqual((Object)this.key, (Object)window.key) && this.size == window.size && this.start == window.start && this.end == window.end && this.expires == window.expires && this.flags == window.flags) {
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
        String field = this.key;
        // Each step multiplies the running value by 31 and adds the next field, in declaration
        // order, with int overflow wrapping silently. Long.hashCode folds a long as (int)(v ^ (v
        // >>> 32)). So a start of 5 adds 5, and a start of 4294967296 (2^32) adds 1.
        int result = (field != null ? field.hashCode() : 0) * 31 + Integer.hashCode(this.size);
        result *= 31;
        result += Long.hashCode(this.start);
        result *= 31;
        result += Long.hashCode(this.end);
        result *= 31;
        result += Long.hashCode(this.expires);
        return result * 31 + Integer.hashCode(this.flags);
    }

    @Override
    public String toString() {
        // Builds the text by alternating strings from StringDecryptor.decrypt with each of the six
        // fields in declaration order.
        return StringDecryptor.decrypt("") + this.key + StringDecryptor.decrypt("") + this.size + StringDecryptor.decrypt("") + this.start + StringDecryptor.decrypt("") + this.end + StringDecryptor.decrypt("") + this.expires + StringDecryptor.decrypt("") + this.flags + StringDecryptor.decrypt("");
    }
}

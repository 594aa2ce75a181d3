/*
 * Holds an optional value: either one shared empty instance or a wrapper around a non-null value.
 * Factories choose between the empty singleton and a fresh wrapper. Accessors throw, fall back to
 * a default, or test whether a value is present, and equality and hashing follow the wrapped
 * value.
 */
package com.ixdenor.analytics.mobile.vng.a.b;

import java.util.NoSuchElementException;

import quanodor.StringDecryptor;

public final class a<T> {
    /**
     * Single shared empty instance; a() returns it cast to any type, which works because it holds
     * no value.
     */
    private static final a<?> a = new a();
    private final T b;

    private a() {
        this.b = null;
    }

    private a(T value) {
        if (value == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        } else {
            this.b = value;
        }
    }

    public static <T> a<T> a() {
        return (a<T>) a;
    }

    public static <T> a<T> a(T value) {
        return new a(value);
    }

    public static <T> a<T> b(T value) {
        // Null maps to the shared empty instance and anything else goes through the throwing
        // factory, so this factory never throws.
        return value == null ? a() : a(value);
    }

    public T b() {
        if (this.b == null) {
            throw new NoSuchElementException(StringDecryptor.decrypt(""));
        } else {
            return this.b;
        }
    }

    public T c(T other) {
        return this.b != null ? this.b : other;
    }

    public boolean c() {
        return this.b != null;
    }

    public boolean equals(Object object) {
        boolean result = true;
        if (this == object) {
            return true;
        } else if (!(object instanceof a)) {
            return false;
        } else {
            a other = (a)object;
            // The same reference, including both null, counts as equal; otherwise both values must
            // be non-null and equal by equals().
            if (this.b != other.b && (this.b == null || other.b == null || !this.b.equals(other.b))) {
                result = false;
            }

            return result;
        }
    }

    public int hashCode() {
        // Empty hashes to 0, and a present value uses its own hash, so equal wrappers always share
        // a hash.
        return this.b == null ? 0 : this.b.hashCode();
    }

    public String toString() {
        return this.b != null ? String.format(StringDecryptor.decrypt(""), this.b) : StringDecryptor.decrypt("");
    }
}

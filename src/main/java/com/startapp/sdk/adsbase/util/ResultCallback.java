/*
 * Single-method callback through which a result of type T is delivered.
 */
package com.startapp.sdk.adsbase.util;

public interface ResultCallback<T> {
    void onResult(T t);
}

/*
 * Supplies a value of type T on demand; the interface sets no caching or threading rules.
 */
package com.startapp.sdk.adsbase.util;

public interface ConfigProvider<T> {
    T get();
}

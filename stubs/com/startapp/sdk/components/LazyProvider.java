// Stand-in for the ad SDK's lazy holder: creates its value on first get(), once.
package com.startapp.sdk.components;

public abstract class LazyProvider<T> {
    private volatile T value;

    protected abstract T create();

    public T get() {
        T result = value;
        if (result == null) {
            synchronized (this) {
                result = value;
                if (result == null) {
                    result = create();
                    value = result;
                }
            }
        }
        return result;
    }
}

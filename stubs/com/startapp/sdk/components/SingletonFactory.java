// Stand-in for the ad SDK's singleton holder: the first getInstance(arg) creates the one instance.
package com.startapp.sdk.components;

public abstract class SingletonFactory<T, A> {
    private volatile T instance;

    protected abstract T newInstance(A arg);

    public T getInstance(A arg) {
        T result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    result = newInstance(arg);
                    instance = result;
                }
            }
        }
        return result;
    }
}

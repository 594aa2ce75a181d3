// Stand-in for the Huawei AGConnect core (service discovery) that the app's ServiceDiscoverer and ComponentRegistry call.
package com.huawei.agconnect.core;

/** A service that a registrar offers, keyed by the interface it provides. */
public class a {
    private final Class<?> type;
    private final Object instance;

    public a(Class<?> type, Object instance) {
        this.type = type;
        this.instance = instance;
    }

    public Class<?> a() {
        return type;
    }

    public Object b() {
        return instance;
    }
}

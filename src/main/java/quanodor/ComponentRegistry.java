/*
 * Indexes discovered components in a map keyed by the class each returns from its a() method, so
 * when two share a class the later one in the list replaces the earlier. A null list leaves both
 * maps empty.
 */
package quanodor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ComponentRegistry {
    private static final String TAG = StringDecryptor.decrypt("");
    private Map<Class<?>, com.huawei.agconnect.core.a> components;
    private Map<Class<?>, Object> instances;

    ComponentRegistry(List<com.huawei.agconnect.core.a> direct) {
        this.components = new HashMap<>();
        this.instances = new HashMap<>();
        if (direct == null) {
            return;
        }

        for (com.huawei.agconnect.core.a component : direct) {
            this.components.put(component.a(), component);
        }
    }
}

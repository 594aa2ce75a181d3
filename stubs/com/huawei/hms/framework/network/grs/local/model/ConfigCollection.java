// Stand-in for the GRS SDK's local config: the app's name, the config's time and its services by name.
package com.huawei.hms.framework.network.grs.local.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigCollection {
    private String name;
    private long timestamp;
    private final Map<String, GrsServiceConfig> services = new LinkedHashMap<>();

    public void setName(String name) {
        this.name = name;
    }

    public String getAppName() {
        return name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void addService(String name, GrsServiceConfig service) {
        services.put(name, service);
    }

    public GrsServiceConfig getService(String name) {
        return services.get(name);
    }
}

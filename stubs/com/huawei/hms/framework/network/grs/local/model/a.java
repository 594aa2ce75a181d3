// Stand-in for the GRS SDK's local config as the copy's obfuscated parser (local/d) builds it: a(name), services.
package com.huawei.hms.framework.network.grs.local.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class a {
    private String name;
    private final Map<String, c_2> services = new LinkedHashMap<>();

    public void a(String name) {
        this.name = name;
    }

    public String a() {
        return name;
    }

    public void a(String name, c_2 service) {
        services.put(name, service);
    }

    public Map<String, c_2> b() {
        return services;
    }
}

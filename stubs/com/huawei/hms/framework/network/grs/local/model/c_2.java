// Stand-in for the GRS SDK's service as local/d builds it: name, route policy, endpoints, country groups.
package com.huawei.hms.framework.network.grs.local.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c_2 {
    private String name;
    private String routePolicy;
    private final Map<String, d> endpoints = new HashMap<>();
    private List<b> countryGroups;

    public void a(String name) {
        this.name = name;
    }

    public String a() {
        return name;
    }

    public void c(String routePolicy) {
        this.routePolicy = routePolicy;
    }

    public void a(String name, d endpoint) {
        endpoints.put(name, endpoint);
    }

    public void a(List<b> countryGroups) {
        this.countryGroups = countryGroups;
    }
}

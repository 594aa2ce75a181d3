// Stand-in for the GRS SDK's service of the local config: name, route policy, endpoints by name, own country groups.
package com.huawei.hms.framework.network.grs.local.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrsServiceConfig {
    private String name;
    private String routePolicy;
    private final Map<String, EndpointInfo> endpoints = new HashMap<>();
    private List<CountryGroup> countryGroups;

    public void setName(String name) {
        this.name = name;
    }

    public String getRoutePolicy() {
        return routePolicy;
    }

    public void setRoutePolicy(String routePolicy) {
        this.routePolicy = routePolicy;
    }

    public void addEndpoint(String name, EndpointInfo endpoint) {
        endpoints.put(name, endpoint);
    }

    public EndpointInfo getEndpoint(String name) {
        return endpoints.get(name);
    }

    public List<CountryGroup> getCountryGroups() {
        return countryGroups;
    }

    public void setCountryGroups(List<CountryGroup> countryGroups) {
        this.countryGroups = countryGroups;
    }
}

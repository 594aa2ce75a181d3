// Stand-in for the GRS SDK's endpoint of a local service: its name (a country group) and its addresses by key.
package com.huawei.hms.framework.network.grs.local.model;

import java.util.HashMap;
import java.util.Map;

public class EndpointInfo {
    private String name;
    private Map<String, String> addresses = new HashMap<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, String> getAddresses() {
        return addresses;
    }

    public void setAddresses(HashMap<String, String> addresses) {
        this.addresses = addresses;
    }
}

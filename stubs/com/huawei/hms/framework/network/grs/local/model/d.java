// Stand-in for the GRS SDK's endpoint as local/d builds it: name and addresses.
package com.huawei.hms.framework.network.grs.local.model;

import java.util.HashMap;

public class d {
    private String name;
    private HashMap<String, String> addresses;

    public void a(String name) {
        this.name = name;
    }

    public String a() {
        return name;
    }

    public void a(HashMap<String, String> addresses) {
        this.addresses = addresses;
    }
}

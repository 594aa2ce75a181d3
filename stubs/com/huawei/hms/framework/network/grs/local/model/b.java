// Stand-in for the GRS SDK's country group as local/d builds it: id, name, description, countries.
package com.huawei.hms.framework.network.grs.local.model;

import java.util.Set;

public class b {
    private String id;
    private String name;
    private String description;
    private Set<String> countries;

    public void a(String id) {
        this.id = id;
    }

    public void b(String name) {
        this.name = name;
    }

    public void c(String description) {
        this.description = description;
    }

    public void a(Set<String> countries) {
        this.countries = countries;
    }
}

// Stand-in for a StartApp SDK internal (installed-apps sketch): the sketch environment com.startapp.b.a.b.a uses (c), its name and its provider environment.
package com.startapp.b.a.h;

import com.startapp.cache.provider.Environment;

public enum a {
    c(Environment.FIRST);

    private final Environment environment;

    a(Environment environment) {
        this.environment = environment;
    }

    public String b() {
        return name();
    }

    public Environment c() {
        return environment;
    }
}

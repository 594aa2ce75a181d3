// Stand-in for an AppLovin SDK internal (VAST ad copy): the VAST error codes a tracker reports (none, general, wrapper without ad).
package com.applovin.impl.a;

public enum h {
    a(-1), b(100), c(303);

    private final int code;

    h(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}

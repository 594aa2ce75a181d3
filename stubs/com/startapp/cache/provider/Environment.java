// Stand-in for a StartApp SDK internal (installed-apps sketch): the four sketch environments and their codes.
package com.startapp.cache.provider;

public enum Environment {
    FIRST(1), SECOND(2), THIRD(3), FOURTH(4);

    private final int code;

    Environment(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

// Stand-in for a StartApp SDK internal: an SDK event with a number setting.
package com.startapp.sdk.f.a;

public class a extends e {
    private final int value;

    public a(int value) {
        this.value = value;
    }

    public int a() {
        return value;
    }
}

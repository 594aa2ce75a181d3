// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.applovin.impl.sdk;

public class ar {
    public ar(Object p0, Object p1, com.applovin.impl.a.m p2, Object p3) {
    }
    public ar() {
    }
    public Object F() {
        return null;
    }
    public Object b() {
        return null;
    }
    public Object d() {
        return null;
    }
    public Object f() {
        return null;
    }
    public com.huawei.hms.mlsdk.a.b_2 g() {
        return null;
    }
    public Object l() {
        return null;
    }
}

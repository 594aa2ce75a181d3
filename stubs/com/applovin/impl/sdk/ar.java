// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.applovin.impl.sdk;

public class ar {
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
    public Object g() {
        return null;
    }
    public Object l() {
        return null;
    }
}

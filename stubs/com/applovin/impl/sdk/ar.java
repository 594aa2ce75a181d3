// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.applovin.impl.sdk;

public class ar {
    public ar(Object p0, Object p1, com.applovin.impl.a.m p2, Object p3) {
    }
    public ar() {
    }
    public boolean F() {
        return false;
    }
    protected com.applovin.impl.a.s a;
    public boolean b() {
        return false;
    }
    protected com.applovin.impl.a.j c;
    public android.net.Uri d() {
        return null;
    }
    public Object d(String p0, String p1) {
        return null;
    }
    public Object e(String p0, String p1) {
        return null;
    }
    public int e(String p0, String p1, Throwable p2) {
        return 0;
    }
    protected Object e_3;
    public boolean f() {
        return false;
    }
    public android.net.Uri g() {
        return null;
    }
    public long l() {
        return 0;
    }
    public Object n() {
        return null;
    }
}

// Stand-in for a HiAnalytics SDK internal of the ML kit copy: the report settings of one event type.
package com.huawei.hms.mlkit.crypto;

import java.util.HashMap;
import java.util.Map;

/**
 * The copy constructor gives the copy its own Flags and its own map i, so changing one object's
 * flag or map leaves the other's alone.
 */
public final class ad {
    public boolean b;
    public String c = "";
    public String d = "";
    public String e = "";
    public String f = "";
    public Flags g = new Flags();
    public Map<String, String> i = new HashMap<>();
    public int k = 10;
    public boolean m = true;
    public boolean n = true;
    public boolean o;
    public String p = "";
    public long q;
    public int retentionDays = 7;
    public String signature = "";
    public String token = "";
    public boolean reportNetworkOperator;

    public ad() {
    }

    public ad(ad other) {
        b = other.b;
        c = other.c;
        d = other.d;
        e = other.e;
        f = other.f;
        g.a = other.g.a;
        i = new HashMap<>(other.i);
        k = other.k;
        m = other.m;
        n = other.n;
        o = other.o;
        p = other.p;
        q = other.q;
        retentionDays = other.retentionDays;
        signature = other.signature;
        token = other.token;
        reportNetworkOperator = other.reportNetworkOperator;
    }

    public static final class Flags {
        public boolean a = true;
    }
}

// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.crypto;

public class ad {
    public ad(com.huawei.hms.mlkit.crypto.ad p0) {
    }
    public ad() {
    }
    public static com.applovin.impl.a.s b;
    public static com.applovin.impl.a.j c;
    public static CharSequence d;
    public static Object g;
    public static Object i;
    public static Object k;
    public static Object m;
    public static CharSequence n;
    public static Object o;
    public static Object p;
    public static Object q;
}

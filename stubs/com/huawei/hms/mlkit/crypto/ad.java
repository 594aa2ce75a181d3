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
    public static boolean i;
    public static boolean k;
    public static boolean m;
    public static CharSequence n;
    public static boolean o;
    public static boolean p;
    public static boolean q;
}

// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.o;

public class k {
    public k(byte p0) {
    }
    public k() {
    }
    public static Object a;
    public static String b;
}

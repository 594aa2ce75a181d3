// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.crypto;

public class bo {
    public bo(String p0) {
    }
    public bo() {
    }
    public static String a;
    public static String b;
}

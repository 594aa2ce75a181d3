// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.o;

public class b {
    public static Object d() {
        return null;
    }
    public static android.content.Context e() {
        return null;
    }
}

// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.crypto;

public class bf {
    public static Object a() {
        return null;
    }
    public static Object a_10;
    public static Object ab;
    public static Object c_2;
}

// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.o;

public interface a {
    String b(String p0, String p1);
    public static Object s = null;
    public static class ac {
    }
}

// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.network.grs.local;

public interface a {
    public static Object a = null;
    Object a(String p0);
    void a(String p0, com.huawei.hms.framework.network.grs.local.c_2 p1);
    public static String b = null;
    String b(String p0);
    Object c(String p0);
    public static Object d = null;
    public static Object e_3 = null;
}

// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.network.grs.local.model;

public class d {
    public static void a() {
}
    public static void a(String p0) {
}
    public static void a(java.util.HashMap p0) {
}
}

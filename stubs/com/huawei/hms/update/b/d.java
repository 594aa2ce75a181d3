// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.update.b;

public class d {
    public static void a() {
}
    public static void b() {
}
}

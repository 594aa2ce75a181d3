// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.updatesdk.task;

public class a_2 {
    public static void a(String p0, Class p1) {
}
}

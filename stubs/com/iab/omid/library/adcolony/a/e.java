// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.iab.omid.library.adcolony.a;

public class e {
    public static Object a(android.os.Handler p0, android.content.Context p1, com.huawei.updatesdk.service.d.a2.a p2, Object p3) {
        return null;
    }
}

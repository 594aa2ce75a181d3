// Stand-in for the OM SDK's session registry inside the copy (the one at updatesdk/service/d/a2/a).
package com.iab.omid.library.adcolony.b;

public class a {
    public static com.huawei.updatesdk.service.d.a2.a a() {
        return com.huawei.updatesdk.service.d.a2.a.a();
    }
}

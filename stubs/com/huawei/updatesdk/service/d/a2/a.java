// Stand-in for the OM SDK's session registry read by the copy's monitors here (b, e); the copy opens no session.
package com.huawei.updatesdk.service.d.a2;


import java.util.Collection;
import java.util.Collections;

public class a {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public Collection<com.iab.omid.library.adcolony.adsession.a> b() {
        return Collections.emptyList();
    }

    public Collection<com.iab.omid.library.adcolony.adsession.a> c() {
        return Collections.emptyList();
    }
}

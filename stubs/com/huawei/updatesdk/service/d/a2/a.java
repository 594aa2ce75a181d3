// Stand-in for the OM SDK's session registry read by the copy's monitors here (b, e); the copy opens no session.
package com.huawei.updatesdk.service.d.a2;


import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class a {
    private static final a INSTANCE = new a();
    private final Collection<com.iab.omid.library.adcolony.adsession.a> all = new ArrayList<>();
    private final Collection<com.iab.omid.library.adcolony.adsession.a> running = new ArrayList<>();

    public static a a() {
        return INSTANCE;
    }

    public Collection<com.iab.omid.library.adcolony.adsession.a> b() {
        return Collections.unmodifiableCollection(all);
    }

    public Collection<com.iab.omid.library.adcolony.adsession.a> c() {
        return Collections.unmodifiableCollection(running);
    }
}

// Stand-in for the update SDK's context holder under its obfuscated name: the context service/d/a2/c_2 holds.
package com.huawei.updatesdk.a.b.a;

import android.content.Context;

import com.huawei.updatesdk.service.d.a2.c_2;

public class a {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public Context b() {
        return c_2.a().b();
    }
}

// Stand-in for the update SDK's context holder (the context service/d/a2/c_2 holds).
package com.huawei.updatesdk.support.framework.context;

import android.content.Context;

import com.huawei.updatesdk.service.d.a2.c_2;

public class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return c_2.a().b();
    }
}

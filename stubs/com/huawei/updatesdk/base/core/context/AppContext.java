// Stand-in for the update SDK's context holder (service/d/a2/c_2's context) and its download folder.
package com.huawei.updatesdk.base.core.context;

import android.content.Context;

import com.huawei.updatesdk.service.d.a2.c_2;

import java.io.File;

public class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return c_2.a().b();
    }

    public String getDownloadPath() {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getPath();
    }
}

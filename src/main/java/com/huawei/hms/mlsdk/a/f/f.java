/*
 * Uses only the remote module: it returns the loaded module context, or null when the remote
 * version is not positive or loading throws.
 */
package com.huawei.hms.mlsdk.a.f;

import android.content.Context;

import com.huawei.hms.feature.dynamic.DynamicModule;
import com.huawei.hms.ml.common.base.SmartLog;

import quanodor.StringDecryptor;

/**
 * Remote Loader
 */
public class f extends a {

    private static final String a = f.class.getSimpleName();

    @Override
    public Context d(Context context, String moduleName) {
        int remoteVersion = c(context, moduleName);
        // This also catches the -1 that c returns when the version lookup fails, so no load is
        // attempted.
        if (remoteVersion <= 0) {
            return null;
        }
        try {
            Context moduleContext = DynamicModule.load(context, DynamicModule.PREFER_REMOTE, moduleName).getModuleContext();
            return moduleContext;
        } catch (Exception ue) {
            SmartLog.e(a, StringDecryptor.decrypt("") + ue);
        }
        return null;
    }
}

/*
 * Keeps the caller's context only when the local module is strictly newer than the remote one;
 * otherwise it tries a remote load and falls back to local, or to null, if that throws.
 */
package com.huawei.hms.mlsdk.a.f;

import android.content.Context;

import com.huawei.hms.feature.dynamic.DynamicModule;
import com.huawei.hms.ml.common.base.SmartLog;

import quanodor.StringDecryptor;

public class e extends a {

    private static final String a = e.class.getSimpleName();

    @Override
    public Context d(Context context, String moduleName) {
        int localVersion = b(context, moduleName);
        int remoteVersion = c(context, moduleName);

        // Equal versions, such as local 3 and remote 3, fall through to the remote load.
        if (localVersion > 0 && localVersion > remoteVersion) {
            return context;
        }

        try {
            Context moduleContext = DynamicModule.load(context, DynamicModule.PREFER_REMOTE, moduleName).getModuleContext();
            return moduleContext;
        } catch (Exception ue) {
            SmartLog.e(a, StringDecryptor.decrypt("") + ue);
        }

        if (localVersion > 0) {
            return context;
        }

        return null;
    }


}

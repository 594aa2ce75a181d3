/*
 * Base for the module loaders: a(context, name) forwards to the subclass's d, while b and c give
 * the local and remote versions of the named dynamic module, which those subclasses compare.
 */
package com.huawei.hms.mlsdk.a.f;

import android.content.Context;

import com.huawei.hms.feature.dynamic.DynamicModule;
import com.huawei.hms.ml.common.base.SmartLog;

import quanodor.StringDecryptor;

public abstract class a implements b {
    private static final String a = a.class.getSimpleName();

    @Override
    public Context a(Context context, String moduleName) {
        return d(context, moduleName);
    }

    public abstract Context d(Context context, String moduleName);

    public int b(Context context, String moduleName) {
        return DynamicModule.getLocalVersion(context, moduleName);
    }

    public int c(Context context, String moduleName) {
        // Stays -1 when the remote lookup throws, so a failed lookup reads as a non-positive
        // version.
        int remoteVersion = -1;
        try {
            remoteVersion = DynamicModule.getRemoteVersion(context, moduleName);
        } catch (Exception ue) {
            SmartLog.e(a, StringDecryptor.decrypt("") + ue);
        }
        return remoteVersion;
    }
}

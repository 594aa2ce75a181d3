/*
 * Chooses between the caller's context and a remotely loaded module context by comparing versions:
 * the local copy wins ties, a strictly newer remote module is loaded, local is the fallback if
 * loading fails, and null means neither is usable.
 */
package com.huawei.hms.mlsdk.a.f;

import android.content.Context;

import com.huawei.hms.feature.dynamic.DynamicModule;
import com.huawei.hms.ml.common.base.SmartLog;

import quanodor.StringDecryptor;

public class d extends a {

    private static final String a = d.class.getSimpleName();

    @Override
    public Context d(Context context, String moduleName) {
        int localVersion = b(context, moduleName);
        int remoteVersion = c(context, moduleName);

        // Example: local 3 and remote 3 return the given context; local 2 and remote 3 move on to
        // the remote load.
        if (localVersion > 0 && localVersion >= remoteVersion) {
            return context;
        }

        if (remoteVersion > 0 && remoteVersion > localVersion) {
            try {
                Context moduleContext = DynamicModule.load(context,
                        DynamicModule.PREFER_REMOTE, moduleName).getModuleContext();
                return moduleContext;
            } catch (Exception ue) {
                SmartLog.e(a, StringDecryptor.decrypt("") + ue);
            }
        }

        // fall back to the local module when the remote one could not be loaded
        if (localVersion > 0) {
            return context;
        }

        return null;
    }
}

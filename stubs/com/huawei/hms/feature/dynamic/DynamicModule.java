// Stand-in for the HMS dynamic-module loader: no HMS Core here, so no remote module exists (versions 0) and load
// fails with LoadingException.
package com.huawei.hms.feature.dynamic;

import android.content.Context;
import android.os.Bundle;

public class DynamicModule {
    public static final VersionPolicy PREFER_REMOTE = new VersionPolicy();

    private final Context moduleContext;

    private DynamicModule(Context moduleContext) {
        this.moduleContext = moduleContext;
    }

    /**
     * Fixed 0 here; the HMS class reports the module's installed version.
     */
    public static int getLocalVersion(Context context, String moduleName) {
        return 0;
    }

    public static int getRemoteVersion(Context context, String moduleName) {
        return 0;
    }

    /**
     * Always throws here, whatever the policy or module name; the HMS loader returns the loaded
     * module when it finds one.
     */
    public static DynamicModule load(Context context, VersionPolicy policy, String moduleName) throws LoadingException {
        throw new LoadingException("no module " + moduleName, new Bundle());
    }

    public Context getModuleContext() {
        return moduleContext;
    }

    public static class VersionPolicy {
    }

    public static class LoadingException extends Exception {
        private final Bundle bundle;

        public LoadingException(String message, Bundle bundle) {
            super(message);
            this.bundle = bundle;
        }

        public Bundle getBundle() {
            return bundle;
        }
    }
}

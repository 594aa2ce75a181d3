// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.feature.dynamic;

public class DynamicModule {
    public static com.huawei.hms.feature.dynamic.DynamicModule PREFER_REMOTE;
    public static int getLocalVersion(android.content.Context p0, String p1) {
        return 0;
    }
    public static void getModuleContext() {
}
    public static int getRemoteVersion(android.content.Context p0, String p1) {
        return 0;
    }
    public static com.huawei.hms.framework.network.grs.b.b.ServerConfig load(android.content.Context p0, Object p1, String p2) {
        return null;
    }
    public static class LoadingException {
        public static android.os.Bundle getBundle() {
            return null;
        }
    }
}

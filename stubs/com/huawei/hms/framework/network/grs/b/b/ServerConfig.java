// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.network.grs.b.b;

public class ServerConfig {
    public static String getAppNamePathFormat() {
        return null;
    }
    public static java.util.List getBaseUrls() {
        return null;
    }
    public static String getDefaultPath() {
        return null;
    }
    public static Object getModuleContext() {
        return null;
    }
    public static boolean getTimeout() {
        return false;
    }
}

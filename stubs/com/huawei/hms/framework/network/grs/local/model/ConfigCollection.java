// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.network.grs.local.model;

public class ConfigCollection {
    public static void addService(String p0, com.huawei.hms.framework.network.grs.local.model.GrsServiceConfig p1) {
}
    public static Object getAppName() {
        return null;
    }
    public static com.huawei.hms.framework.network.grs.local.model.GrsServiceConfig getService(String p0) {
        return null;
    }
    public static void setName(String p0) {
}
    public static void setTimestamp(long p0) {
}
}

// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.network.grs.local.model;

public class GrsServiceConfig {
    public static void addEndpoint(Object p0, com.huawei.hms.framework.network.grs.local.model.EndpointInfo p1) {
}
    public static java.util.List getCountryGroups() {
        return null;
    }
    public static com.huawei.hms.framework.network.grs.local.model.EndpointInfo getEndpoint(String p0) {
        return null;
    }
    public static Object getRoutePolicy() {
        return null;
    }
    public static void setCountryGroups(java.util.List p0) {
}
    public static void setName(String p0) {
}
    public static void setRoutePolicy(String p0) {
}
}

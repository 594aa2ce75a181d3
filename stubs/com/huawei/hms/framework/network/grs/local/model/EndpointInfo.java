// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.network.grs.local.model;

public class EndpointInfo {
    public static boolean getAddresses() {
        return false;
    }
    public static Object getName() {
        return null;
    }
    public static void setAddresses(java.util.HashMap p0) {
}
    public static void setName(String p0) {
}
}

// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.network.grs.local.model;

public class CountryGroup {
    public static java.util.List getCountries() {
        return null;
    }
    public static String getId() {
        return null;
    }
    public static void setCountries(java.util.Set p0) {
}
    public static void setDescription(String p0) {
}
    public static void setId(String p0) {
}
    public static void setName(String p0) {
}
}

// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.common.hianalytics;

public class HianalyticsBaseData {
    public Object put(String p0, String p1) {
        return null;
    }
    public static void put(java.util.LinkedHashMap p0) {
}
}

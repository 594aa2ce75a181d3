// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.common.hianalytics;

public class HianalyticsHelper {
    public static com.huawei.hms.framework.common.hianalytics.HianalyticsHelper getInstance() {
        return null;
    }
    public static Object getReportExecutor() {
        return null;
    }
    public static Object isEnableReportNoSeed(android.content.Context p0) {
        return null;
    }
}

// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.common.ha;

public class HianalyticsLogProvider {
    public static void getInstance() {
}
    public static Object logBegin(android.content.Context p0, android.os.Bundle p1) {
        return null;
    }
    public static void logEnd(com.huawei.hms.mlkit.common.ha.HianalyticsLog p0) {
}
}

// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.network.grs.task;

public class GrsQueryManager {
    public static void queryAsync(com.huawei.hms.framework.network.grs.GrsBaseInfo p0, android.content.Context p1, Object p2, Object p3) {
}
    public static void queryAsync(com.huawei.hms.framework.network.grs.GrsBaseInfo p0, android.content.Context p1, Object p2, String p3) {
}
    public static void removeTask(String p0) {
}
    public static void setConfig(com.huawei.hms.framework.network.grs.cache.ResponseCache p0) {
}
}

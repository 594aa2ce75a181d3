// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.updatesdk.service.d.a;

public class TaskManager {
    public static void addTask(com.huawei.updatesdk.download.task.DownloadTask p0) {
}
    public static void addTask(com.huawei.updatesdk.task.NetworkTask p0) {
}
    public static void getTasks() {
}
}

// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.updatesdk.support.framework.task.bean;

public class TaskCallback {
    public static void onPostResult(com.huawei.updatesdk.support.framework.task.bean.TaskRequest p0, com.huawei.updatesdk.support.framework.task.bean.TaskResult p1) {
}
    public static void onResultInBackground(com.huawei.updatesdk.support.framework.task.bean.TaskRequest p0, com.huawei.updatesdk.support.framework.task.bean.TaskResult p1) {
}
}

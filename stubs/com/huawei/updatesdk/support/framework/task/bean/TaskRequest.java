// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.updatesdk.support.framework.task.bean;

public class TaskRequest {
    public static String getBody() {
        return null;
    }
    public static String getMethod() {
        return null;
    }
    public static String getUrl() {
        return null;
    }
}

// Stand-in for the update SDK's answer-type registry under its obfuscated name: TaskFactory keeps it.
package com.huawei.updatesdk.task;

public class a_2 {
    public static void a(String method, Class type) {
        TaskFactory.registerTask(method, type);
    }
}

// Stand-in for the update SDK's running-task list under its plain name: the copy's service/d/a/c_2 keeps it.
package com.huawei.updatesdk.service.d.a;

import android.os.AsyncTask;

import java.util.List;

public class TaskManager {
    public static void addTask(AsyncTask task) {
        c_2.a(task);
    }

    public static List<AsyncTask> getTasks() {
        return c_2.a();
    }
}

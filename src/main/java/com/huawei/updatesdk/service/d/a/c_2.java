/*
 * Creates request tasks and keeps a static list of AsyncTasks. a(request, callback) builds a d.b
 * task, logs two counts read from d.a, and passes d.a to the task. a(AsyncTask) prunes the list
 * and adds the new task.
 */
package com.huawei.updatesdk.service.d.a;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import quanodor.StringDecryptor;

public class c_2 {


    /**
     * Plain ArrayList with no synchronization. a() returns this same instance, so callers share it
     * and can change it.
     */
    private static List<AsyncTask> a_10 = new ArrayList();

    public static com.huawei.updatesdk.a.b.d.b a(com.huawei.updatesdk.service.a.c_2 request, com.huawei.updatesdk.a.b.d.a.a callback) {
        com.huawei.updatesdk.a.b.d.b task = new com.huawei.updatesdk.a.b.d.b(request, callback);
        a(task, request);
        return task;
    }

    public static List<AsyncTask> a() {
        return a_10;
    }

    // Drops finished or cancelled tasks before keeping the new one
    public static void a(AsyncTask task) {
        int count = a_10.size();
        // Walks from the end, so removing index i does not shift the entries that are still to be
        // checked.
        for (int i = count - 1; i >= 0; --i) {
            AsyncTask element = a_10.get(i);
            if (element.getStatus() == AsyncTask.Status.FINISHED || element.isCancelled()) {
                a_10.remove(i);
            }
        }
        a_10.add(task);
    }

    private static void a(com.huawei.updatesdk.a.b.d.b task, com.huawei.updatesdk.service.a.c_2 request) {

        com.huawei.updatesdk.a.a.b.a.a.a.a(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
                        + d.a.getActiveCount()
                        + StringDecryptor.decrypt("")
                        + d.a.getTaskCount());

        // The shared d.a is handed to the task. The same object supplied both counts logged just
        // before.
        task.a(d.a);
    }
}

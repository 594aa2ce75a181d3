// Stand-in for the update SDK's request task under its obfuscated name: the copy's NetworkTask.
package com.huawei.updatesdk.a.b.d;

import com.huawei.updatesdk.task.NetworkTask;

import java.util.concurrent.Executor;

public class b extends NetworkTask {
    public b(com.huawei.updatesdk.service.a.c_2 request, com.huawei.updatesdk.a.b.d.a.a callback) {
        super(request, callback);
    }

    public void a(Executor executor) {
        executeOn(executor);
    }
}

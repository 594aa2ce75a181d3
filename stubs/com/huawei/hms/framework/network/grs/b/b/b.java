// Stand-in for the GRS SDK's running query: its answer to come, reused while it runs.
package com.huawei.hms.framework.network.grs.b.b;

import com.huawei.hms.framework.network.grs.task.ServerResponse;

import java.util.concurrent.Future;

public class b {
    private final Future<ServerResponse> future;

    public b(Future<ServerResponse> future) {
        this.future = future;
    }

    public Future<ServerResponse> a() {
        return future;
    }

    public boolean b() {
        return !future.isDone();
    }
}

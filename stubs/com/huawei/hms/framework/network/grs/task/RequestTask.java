// Stand-in for the GRS SDK's request factory: POST of the service names when a local config lists some, else GET.
package com.huawei.hms.framework.network.grs.task;

import android.content.Context;

import com.huawei.hms.framework.network.grs.local.b;
import com.huawei.hms.framework.network.grs.local.model.a;

import java.util.concurrent.Callable;

public final class RequestTask {
    private final String url;
    private final int index;
    private final ResultListener listener;
    private final Context context;
    private final String agentPart;

    public RequestTask(String url, int index, ResultListener listener, Context context, String agentPart) {
        this.url = url;
        this.index = index;
        this.listener = listener;
        this.context = context;
        this.agentPart = agentPart;
    }

    public Callable<ServerResponse> toCallable() {
        a config = b.a(context.getPackageName()).a();
        a_2 callback = new a_2() {
            @Override
            public void a(ServerResponse response) {
                listener.onResult(response);
            }
        };
        if (config != null && !config.b().isEmpty()) {
            return new JsonBodyRequestTask(url, index, callback, context, agentPart)::executeRequest;
        }
        return new SimpleRequestTask(url, index, callback, context, agentPart)::executeRequest;
    }
}

// Stand-in for the GRS SDK's request callback under its plain name (RequestDispatcher hears each answer).
package com.huawei.hms.framework.network.grs.task;

public interface ResultListener {
    void onResult(ServerResponse response);
}

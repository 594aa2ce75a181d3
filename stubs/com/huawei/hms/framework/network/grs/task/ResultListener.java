// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.network.grs.task;

public interface ResultListener {
    void onResult(com.huawei.hms.framework.network.grs.task.ServerResponse p0);
}

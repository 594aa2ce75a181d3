// Stand-in for the GRS SDK's request callback: a(answer) once a request is done.
package com.huawei.hms.framework.network.grs.task;

public interface a_2 {
    void a(ServerResponse response);
}

// Stand-in for the GRS SDK's query callback: a(answer) when a server answered, a() when none did.
package com.huawei.hms.framework.network.grs;

import com.huawei.hms.framework.network.grs.task.ServerResponse;

public interface b_2 {
    void a();

    void a(ServerResponse response);
}

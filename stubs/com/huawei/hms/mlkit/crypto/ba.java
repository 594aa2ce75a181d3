// Stand-in for a HiAnalytics SDK internal of the ML kit copy: the sessions (bb) of the services, by key.
package com.huawei.hms.mlkit.crypto;

import com.huawei.hms.mlkit.o.bb;

import java.util.HashMap;
import java.util.Map;

public final class ba {
    public static ba a;
    public final Map<String, bb> b = new HashMap<>();

    public static synchronized void a() {
        if (a == null) {
            a = new ba();
        }
    }
}

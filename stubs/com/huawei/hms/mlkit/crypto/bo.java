// Stand-in for a HiAnalytics SDK internal of the ML kit copy: the configured service (a key, b its event settings).
package com.huawei.hms.mlkit.crypto;

import com.huawei.hms.mlkit.o.af;

public final class bo {
    public final String a;
    public final af b;

    public bo(String appKey) {
        this.a = appKey;
        this.b = new af(appKey);
    }
}

// Stand-in for a HiAnalytics SDK internal of the ML kit copy: the SDK's state (b) and the configured services.
package com.huawei.hms.mlkit.crypto;

import android.text.TextUtils;

import com.huawei.hms.mlkit.o.af;

import java.util.Collections;
import java.util.Set;

public final class ab {
    private static final ab INSTANCE = new ab();
    public final ae b = new ae();

    public static ab a() {
        return INSTANCE;
    }

    public static af a(String appKey) {
        bo service = bs.a().b;
        return service != null && TextUtils.equals(service.a, appKey) ? service.b : null;
    }

    public static Set<String> getServiceNames() {
        bo service = bs.a().b;
        return service == null ? Collections.<String>emptySet() : Collections.singleton(service.a);
    }
}

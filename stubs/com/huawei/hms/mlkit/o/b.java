// Stand-in for a HiAnalytics SDK internal of the ML kit copy: the SDK's context (crypto/bm), app package and version.
package com.huawei.hms.mlkit.o;

import android.content.Context;

import com.huawei.hms.mlkit.crypto.bm;
import com.huawei.hms.mlkit.crypto.y;

public final class b {
    private static final int CACHE_LIMIT_MB = 5;

    public static Context e() {
        return bm.a().b;
    }

    public static int d() {
        return CACHE_LIMIT_MB;
    }

    public static String b() {
        Context context = e();
        return context == null ? "" : context.getPackageName();
    }

    public static String c() {
        return y.a(e());
    }
}

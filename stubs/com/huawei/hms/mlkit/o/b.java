// Stand-in for a HiAnalytics SDK internal of the ML kit copy: the SDK's context (crypto/bm), app package and version.
package com.huawei.hms.mlkit.o;

import android.content.Context;

import com.huawei.hms.mlkit.crypto.ab;
import com.huawei.hms.mlkit.crypto.bm;
import com.huawei.hms.mlkit.crypto.y;

public final class b {
    public static Context e() {
        return bm.a().b;
    }

    /** The cache limit in MB (the SDK state's). */
    public static int d() {
        return ab.a().b.h;
    }

    public static String b() {
        Context context = e();
        return context == null ? "" : context.getPackageName();
    }

    public static String c() {
        return y.a(e());
    }
}

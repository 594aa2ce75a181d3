// Stand-in for a HiAnalytics SDK internal of the ML kit copy: a service's id settings (the copy configures none).
package com.huawei.hms.mlkit.o;

public final class a {
    public static ac b(String appKey, String type) {
        return null;
    }
}

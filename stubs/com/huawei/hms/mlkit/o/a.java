// Stand-in for a HiAnalytics SDK internal of the ML kit copy: looks up a service's id settings (ac); nothing in the
// copy configures any, so none is found.
package com.huawei.hms.mlkit.o;

public final class a {
    public static ac b(String appKey, String type) {
        return null;
    }
}

// Stand-in for a HiAnalytics SDK internal of the ML kit copy: holds the configured service (b).
package com.huawei.hms.mlkit.crypto;

public final class bs {
    private static final bs INSTANCE = new bs();
    public bo b;

    public static bs a() {
        return INSTANCE;
    }
}

// Stand-in for the GRS SDK's local config holder under its obfuscated name (as LocalManager: none is held).
package com.huawei.hms.framework.network.grs.local;

public class b {
    private static final b INSTANCE = new b();

    public static b a(String packageName) {
        return INSTANCE;
    }

    public com.huawei.hms.framework.network.grs.local.model.a a() {
        return null;
    }
}

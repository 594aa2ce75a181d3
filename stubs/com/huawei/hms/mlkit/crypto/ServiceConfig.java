// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.crypto;

public class ServiceConfig {
    public static com.huawei.hms.mlkit.crypto.ConfigEntry getEntry(String p0) {
        return null;
    }
}

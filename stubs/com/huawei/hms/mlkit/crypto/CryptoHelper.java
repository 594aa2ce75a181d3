// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.crypto;

public class CryptoHelper {
    public static String generateKey(Object p0) {
        return null;
    }
    public static com.huawei.hms.mlkit.crypto.CryptoHelper getInstance() {
        return null;
    }
    public static String hash(String p0) {
        return null;
    }
    public static Object select(Object p0) {
        return null;
    }
    public static class CryptoType {
        public static com.huawei.hms.mlkit.crypto.CryptoHelper.CryptoType PRIMARY;
        public static com.huawei.hms.mlkit.crypto.CryptoHelper.CryptoType SECONDARY;
    }
}

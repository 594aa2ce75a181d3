// Stand-in for a HiAnalytics SDK internal of the ML kit copy: a cipher (r AES, v HMAC, crypto/x RSA implement it).
package com.huawei.hms.mlkit.o;

public interface w {
    String a(String key, String data);

    String a(String key, byte[] data);

    String b(String key, String data);
}

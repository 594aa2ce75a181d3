// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.crypto;

public interface w {
    Object a(String p0, String p1);
    Object a(String p0, byte[] p1);
    String b(String p0, String p1);
}

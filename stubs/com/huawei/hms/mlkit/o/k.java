// Stand-in for a HiAnalytics SDK internal of the ML kit copy: the growing byte buffer n.a(File) reads a file into.
package com.huawei.hms.mlkit.o;

public final class k {
    public byte[] a = new byte[1024];
    public int b;

    k(byte unused) {
    }
}

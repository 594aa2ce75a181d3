// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.o;

public class bg {
    public Object a() {
        return null;
    }
    public Object a(String p0) {
        return null;
    }
    public String b() {
        return null;
    }
    public Object c() {
        return null;
    }
    public int d() {
        return 0;
    }
}

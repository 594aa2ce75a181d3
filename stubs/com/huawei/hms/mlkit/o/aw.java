// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.o;

public class aw {
    public aw(int p0, String p1) {
    }
    public aw() {
    }
}

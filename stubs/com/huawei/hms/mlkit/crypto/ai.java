// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.crypto;

public class ai {
    protected Object a;
    public Object a() {
        return null;
    }
    protected String b;
    protected Object c;
    protected Object d;
    protected Object e;
}

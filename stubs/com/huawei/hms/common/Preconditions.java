// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.common;

public class Preconditions {
    public static Object checkState(boolean p0, String p1) {
        return null;
    }
}

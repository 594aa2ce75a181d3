// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.updatesdk.base.common.log.core.impl;

public class Logger2 {
    public static void debug(String p0, String p1) {
}
}

// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.common;

public class ExceptionCode {
    public static Object getErrorCodeFromException(Exception p0) {
        return null;
    }
}

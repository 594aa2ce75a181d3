// Stand-in for the HMS network kit's error codes: an exception's code for a report (its class's hash, 0 for none).
package com.huawei.hms.framework.common;

public class ExceptionCode {
    public static int getErrorCodeFromException(Exception exception) {
        return exception == null ? 0 : exception.getClass().getName().hashCode();
    }
}

// Stand-in for the HMS base kit's argument check: a null argument is refused.
package com.huawei.hms.utils;

public class Checker {
    public static void checkNonNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}

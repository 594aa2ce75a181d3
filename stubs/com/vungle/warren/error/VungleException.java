// Stand-in for Vungle's VungleException (outside ad SDK, not served).
package com.vungle.warren.error;

public class VungleException extends Exception {
    public static final int CONFIGURATION_ERROR = 0;
    public static final int NO_SERVE = 1;
    public static final int UNKNOWN_ERROR = 2;
    public static final int OPERATION_ONGOING = 8;
    public static final int VUNGLE_NOT_INTIALIZED = 9;

    private final int exceptionCode;

    public VungleException(int code) {
        super("Vungle error " + code);
        exceptionCode = code;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}

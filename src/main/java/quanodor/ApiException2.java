/*
 * Checked exception that carries a numeric error code next to its message; getErrorCode reads the
 * code back.
 */
package quanodor;

public class ApiException2 extends Exception {
    private int errorCode;

    public ApiException2(int code, String message) {
        super(message);
        this.errorCode = code;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

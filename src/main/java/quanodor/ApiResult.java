/*
 * Carries a numeric result code and message, copied from an ErrorCodes constant or given directly,
 * plus a mutable reported flag that callers set once the result has been passed on.
 */
package quanodor;

public class ApiResult {
    public int code;
    public String message;

    public boolean reported;

    public ApiResult(ErrorCodes errorCodes) {
        this.code = errorCodes.code;
        this.message = errorCodes.message;
    }

    public ApiResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    /**
     * Only codes 1000, 6001 and 6002 count as recoverable; every other code, including zero,
     * returns false.
     */
    public boolean isRecoverable() {
        return code == 1000 || code == 6001 || code == 6002;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") +
                code +
                StringDecryptor.decrypt("") +
                message + '\'' +
                '}';
    }
}

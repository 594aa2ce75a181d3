package quanodor;

/** A failed square/server API call: the server's status (or a local failure code) and its message. */
public class ApiException extends RuntimeException {
    private final int errorCode;

    public ApiException(int code, String message) {
        super(message);
        this.errorCode = code;
    }

    public ApiException(String message) {
        this(-1, message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public String getError() {
        return getMessage();
    }
}

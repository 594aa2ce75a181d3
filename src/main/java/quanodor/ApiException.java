package quanodor;

/** A failed square/server API call: the server's status (or a local failure code) and its message. */
public class ApiException extends ApiException2 {

    public ApiException(int code, String message) {
        super(code, message);
    }

    public ApiException(String message) {
        this(-1, message);
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public String getError() {
        return getMessage();
    }
}

package quanodor;

/** Result that a web-page plugin hands back to the page's callback. */
public class CallbackResult {
    public enum Status { NO_RESULT, SUCCESS, ERROR }

    private final int status;
    private final String message;

    public CallbackResult(Status status) {
        this(status, null);
    }

    public CallbackResult(Status status, String message) {
        this.status = status.ordinal();
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return status == Status.SUCCESS.ordinal() ? message : null;
    }

    public String getError() {
        return status == Status.ERROR.ordinal() ? message : null;
    }

    /** A result without a value leaves the callback waiting for the next one. */
    public boolean keepsCallback() {
        return status == Status.NO_RESULT.ordinal();
    }
}

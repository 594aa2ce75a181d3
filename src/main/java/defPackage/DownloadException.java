package defPackage;

/** Stops a download with a status code (HTTP code or one of the download statuses 19x/4xx). */
public class DownloadException extends Exception {
    private final int code;

    public DownloadException(int code, String message) {
        super(message);
        this.code = code;
    }

    public DownloadException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public DownloadException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** Stops on an HTTP status the download can't handle: errors keep their code, others become 493/494. */
    public static void handleUnexpectedStatus(int code, String message) throws DownloadException {
        String text = "unhandled HTTP code: " + code + " " + message;
        if (code >= 400 && code < 600) {
            throw new DownloadException(code, text);
        } else if (code >= 300 && code < 400) {
            throw new DownloadException(493, text);
        }
        throw new DownloadException(494, text);
    }

    public static void create(int code, String message) throws DownloadException {
        handleUnexpectedStatus(code, message);
    }
}

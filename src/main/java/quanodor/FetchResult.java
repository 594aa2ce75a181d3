package quanodor;

/**
 * Result of a cloud request: a status code (0 = success, negative = failure), the HTTP status and the parsed data.
 * Callers read the same values under several names: code/status/first, attempt/second, data/value/third.
 */
public class FetchResult<T> {
    public int code;
    public int status;
    public int first;
    public int attempt;
    public int second;
    public T data;
    public T value;
    public T third;
    public Throwable error;

    public FetchResult(T data) {
        this(0, 0, null);
        this.data = data;
        this.value = data;
        this.third = data;
    }

    public FetchResult(int code) {
        this(code, 0, null);
    }

    public FetchResult(int code, int httpCode) {
        this(code, httpCode, null);
    }

    public FetchResult(int code, int httpCode, Throwable error) {
        this.code = code;
        this.status = code;
        this.first = code;
        this.attempt = httpCode;
        this.second = httpCode;
        this.error = error;
    }
}

package quanodor;

/**
 * Outcome of a request to the app's servers: SUCCESS, REJECTED, INVALID_PARAM, RETRY_LATER and
 * SERVER_REJECTED carry the server's own result codes; the others are local failures (negative codes).
 */
public enum ResultCode {
    SUCCESS(0),
    INVALID_PARAM(1),
    REJECTED(2),
    RETRY_LATER(3),
    SERVER_REJECTED(4),
    UNKNOWN(-1),
    NO_DATA(-997),
    NO_NETWORK(-999),
    TIMEOUT(-996),
    SERVER_ERROR(-995),
    HTTP_ERROR(-994),
    RESPONSE_ERROR(-993),
    INVALID_RESPONSE(-992),
    NO_RESPONSE(-991),
    PARSE_ERROR(-990),
    DATA_ERROR(-989),
    REQUEST_ERROR(-988),
    REQUEST_FAILED(-987),
    INVALID_REQUEST(-986),
    EXCEPTION(-985),
    EMPTY_PARAM(-983),
    PARAM_ERROR(-982),
    INVALID_PARAMS(-981),
    UNKNOWN_ERROR(-980),
    UNKNOWN_CODE(-979);

    // other names the files give the same outcomes: RemoteFetcher's "not connected" (the loaders' NO_NETWORK), and
    // FetchTask's and MediaGridFragment's empty result (NO_DATA, which the screens show as empty)
    public static final ResultCode NETWORK_ERROR = NO_NETWORK;
    public static final ResultCode EMPTY = NO_DATA;

    private final int code;

    ResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

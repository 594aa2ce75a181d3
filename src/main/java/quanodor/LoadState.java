package quanodor;

/** State of a list's loading footer (LoadingViewHolder shows it; LoadMoreScrollListener reads it). */
public enum LoadState {
    LOADING, COMPLETE, NO_DATA, NETWORK_ERROR, HIDDEN;

    // other names the screens use for the same states
    public static final LoadState IDLE = COMPLETE;
    public static final LoadState LOADED = COMPLETE;
    public static final LoadState HAS_MORE = COMPLETE;
    public static final LoadState NO_MORE = NO_DATA;
    public static final LoadState END = NO_DATA;
    public static final LoadState EMPTY = NO_DATA;
    public static final LoadState ERROR = NETWORK_ERROR;
    public static final LoadState FAILED = NETWORK_ERROR;
}

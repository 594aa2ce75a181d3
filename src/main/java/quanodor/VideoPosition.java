package quanodor;

/** Where a video ad plays relative to the content. */
public enum VideoPosition {
    PREROLL, MIDROLL, POSTROLL, STANDALONE
}

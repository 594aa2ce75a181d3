package defPackage;

/** Progress of the downloads, one {@link ProgressInfo} per download range. */
public final class ProgressHolder {
    private ProgressHolder() {
    }

    public static final class ProgressInfo {
        /** range number */
        public int index;
        public long rangeStart;
        public long rangeEnd;
        /** bytes of the range done */
        public long downloaded;
        public int retryCount;
        /** final status of the range */
        public int errorCode;
        public long totalLength;
        public int responseCode;
    }
}

/*
 * Holds the periodic job's settings as immutable values, made only through the chained Builder.
 * The Builder's fields start at zero; build copies whatever was set into a new JobConfig.
 */
package defPackage;

/** Settings of the periodic job: its id, its interval and how often a failed run is retried. */
public final class JobConfig {
    private final int jobId;
    private final long intervalMillis;
    private final int retryTimes;

    /**
     * Copies the builder's values, so changing the builder after build does not touch this config.
     */
    private JobConfig(Builder builder) {
        this.jobId = builder.jobId;
        this.intervalMillis = builder.intervalMillis;
        this.retryTimes = builder.retryTimes;
    }

    public int getJobId() {
        return jobId;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public static final class Builder {
        private int jobId;
        private long intervalMillis;
        private int retryTimes;

        /**
         * Interval in milliseconds; unset, it stays 0.
         */
        public Builder setInterval(long intervalMillis) {
            this.intervalMillis = intervalMillis;
            return this;
        }

        public Builder setRetryTimes(int retryTimes) {
            this.retryTimes = retryTimes;
            return this;
        }

        public JobConfig build() {
            return new JobConfig(this);
        }
    }
}

/*
 * Holds settings for the ad module as public, mutable fields that a nested Builder fills through
 * chained setters, each storing one value and returning the same builder. build() hands the
 * builder to the constructor, which copies every field once, so later changes to the builder never
 * reach a config that was already built. Fields with no setter keep Java defaults (zero or null)
 * unless code in the package assigns them directly.
 */
package quanodor;

public class AdConfig4 {

    public int width;
    public int height;
    public int padding;
    public AdTag tag;
    public AdEventListener3 listener;
    public int timeout;
    public int retryCount;
    public int cacheSize;
    public int refreshInterval;
    public int priority;
    public int maxAds;

    public AdFactory factory;
    public AdViewBinder viewBinder;
    /**
     * Copied from the builder, where it starts at 5000, so a config built without touching it
     * carries 5000.
     */
    public long timeoutMillis;

    /**
     * Copies references as they are: tag, listener, factory and viewBinder are the same objects
     * the builder holds, not duplicates.
     */
    public AdConfig4(Builder builder) {
        this.width = builder.width;
        this.height = builder.height;
        this.padding = builder.padding;
        this.tag = builder.tag;
        this.listener = builder.listener;
        this.timeout = builder.timeout;
        this.retryCount = builder.retryCount;
        this.cacheSize = builder.cacheSize;
        this.refreshInterval = builder.refreshInterval;
        this.priority = builder.priority;
        this.maxAds = builder.maxAds;
        this.factory = builder.factory;
        this.viewBinder = builder.viewBinder;
        this.timeoutMillis = builder.timeoutMillis;
    }

    public static class Builder {
        int width;
        int height;
        int padding;
        AdTag tag;
        AdEventListener3 listener;
        int timeout;
        int retryCount;
        int cacheSize;
        int refreshInterval;
        int priority;
        int maxAds;
        /**
         * Package-private like the other builder fields, so only code inside the package can
         * change this 5000 before build().
         */
        long timeoutMillis = 5000L;

        AdFactory factory;
        AdViewBinder viewBinder;

        public Builder setViewBinder(AdViewBinder binder) {
            this.viewBinder = binder;
            return this;
        }

        public Builder setFactory(AdFactory factory) {
            this.factory = factory;
            return this;
        }

        public Builder setTag(AdTag tag) {
            this.tag = tag;
            return this;
        }

        public Builder setListener(AdEventListener3 listener) {
            this.listener = listener;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setCacheSize(int cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public Builder setRefreshInterval(int refreshInterval) {
            this.refreshInterval = refreshInterval;
            return this;
        }

        public Builder setMaxAds(int maxAds) {
            this.maxAds = maxAds;
            return this;
        }

        /**
         * Each call creates a new config, so one builder can produce several independent configs.
         */
        public AdConfig4 build() {
            return new AdConfig4(this);
        }
    }

}

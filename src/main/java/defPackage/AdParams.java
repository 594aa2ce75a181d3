package defPackage;

import quanodor.ExpirableItem;

/** Options of a native/splash ad request: caching, auto play, muted, and how the ad view is laid out. */
public class AdParams implements ExpirableItem {
    /** Where the ad's own view goes: the app's layout, the network's (external) view, or both. */
    public enum AdStrategy {
        DEFAULT, EXTERNAL, MIXED
    }

    /** How the request reports back. */
    public enum AdCallback {
        DEFAULT
    }

    private final Boolean cacheable;
    private final Boolean autoPlay;
    private final AdStrategy strategy;
    private final AdCallback callback;
    private final long expireTime;

    private AdParams(Builder b) {
        cacheable = b.cacheable;
        autoPlay = b.autoPlay;
        strategy = b.strategy;
        callback = b.callback;
        expireTime = b.expireTime;
    }

    public Boolean getCacheable() {
        return cacheable;
    }

    public Boolean getAutoPlay() {
        return autoPlay;
    }

    public AdStrategy getStrategy() {
        return strategy;
    }

    public AdCallback getCallback() {
        return callback;
    }

    @Override
    public Boolean isExpired() {
        return expireTime > 0 && System.currentTimeMillis() > expireTime;
    }

    @Override
    public long getExpireTime() {
        return expireTime;
    }

    public static class Builder {
        private Boolean cacheable;
        private Boolean autoPlay;
        private AdStrategy strategy = AdStrategy.DEFAULT;
        private AdCallback callback = AdCallback.DEFAULT;
        private long expireTime;

        /** Whether a loaded ad may be kept for later. */
        public Builder setEnabled(boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }

        /** Whether a video ad starts playing by itself (false = muted until the user acts). */
        public Builder setMuted(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setStrategy(AdStrategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder setExpireTime(long expireTime) {
            this.expireTime = expireTime;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}

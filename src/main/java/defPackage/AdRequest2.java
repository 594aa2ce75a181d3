/*
 * Describes one ad request built through RequestBuilder2. The built object keeps the builder, and
 * every getter reads the builder's fields, applying defaults where a value is unset or out of
 * range. The builder derives the cache key from placement and slot with CacheKeys.buildKey, the
 * same way AdManager.countByType derives keys for readiness queries.
 */
package defPackage;

import quanodor.CacheKeys;
import quanodor.StringDecryptor;

public class AdRequest2 {

    public static final class RequestBuilder2 {
        private AdPlacement placement;
        private String slot;
        private String title;
        private String key;
        private int maxRetries;
        private int maxDepth;
        private boolean visible = true;
        private String label;
        private boolean cacheable = false;
        private boolean skipCache = false;
        private String extra;
        private boolean flagged;
        private int flagValue;
        /**
         * Boxed so that an unset value can be told apart from false; isEnabled treats null as
         * true.
         */
        private Boolean enabled;
        /**
         * Has no setter, so getTimeout always returns -1.
         */
        private long timeout = -1;

        /**
         * title comes before slot in the parameter list, and only placement and slot go into the
         * key, so the title never changes the key.
         */
        public RequestBuilder2(AdPlacement placement, String title, String slot) {
            this.placement = placement;
            this.slot = slot;
            this.title = title;
            this.key = CacheKeys.buildKey(this.placement, this.slot);
        }

        public RequestBuilder2 setMaxRetries(int maxRetries) {
            // Values above 10 are clamped to 10; values below 1 are stored as given but read back
            // as 1 by getMaxRetries. For example, 15 becomes 10 and 0 reads as 1.
            this.maxRetries = (maxRetries > 10) ? 10 : maxRetries;
            return this;
        }

        public RequestBuilder2 setMaxDepth(int maxDepth) {
            // Values above 5 are clamped to 5, and getMaxDepth reports anything below 1 as 1. For
            // example, 8 becomes 5 and -2 reads as 1.
            this.maxDepth = (maxDepth > 5) ? 5 : maxDepth;
            return this;
        }

        public RequestBuilder2 setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public RequestBuilder2 setLabel(String label) {
            this.label = label;
            return this;
        }

        public RequestBuilder2 setCacheable(boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }

        public RequestBuilder2 setSkipCache(boolean skipCache) {
            this.skipCache = skipCache;
            return this;
        }

        public RequestBuilder2 setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public RequestBuilder2 setFlag(boolean flagged, int flagValue) {
            this.flagged = flagged;
            this.flagValue = flagValue;
            return this;
        }

        public RequestBuilder2 setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public AdRequest2 build() {
            return new AdRequest2(this);
        }
    }

    private RequestBuilder2 builder;

    private AdRequest2(RequestBuilder2 requestBuilder) {
        this.builder = requestBuilder;
    }

    public String getKey() {
        return builder == null ? StringDecryptor.decrypt("") : builder.key;
    }

    public AdPlacement getPlacement() {
        return builder == null ? null : builder.placement;
    }

    public String getSlot() {
        return builder == null ? "" : builder.slot;
    }

    public String getTitle() {
        return builder == null ? "" : builder.title;
    }

    public int getMaxRetries() {
        // The lower bound of 1 applies here rather than in the setter, so an unset field (0) also
        // reads as 1.
        return builder != null && builder.maxRetries >= 1 ? builder.maxRetries : 1;
    }

    public int getMaxDepth() {
        return builder != null && builder.maxDepth >= 1 ? builder.maxDepth : 1;
    }

    public boolean isVisible() {
        // Defaults to true both in the builder and when no builder is present.
        return builder == null || builder.visible;
    }

    public String getLabel() {
        return builder == null ? "" : builder.label;
    }

    public boolean isCacheable() {
        return builder != null && builder.cacheable;
    }

    public boolean isSkipCache() {
        return builder != null && builder.skipCache;
    }

    public String getExtra() {
        return builder == null ? "" : builder.extra;
    }

    public boolean isFlagged() {
        return builder != null && builder.flagged;
    }

    public boolean isEnabled() {
        return builder.enabled == null ? true : builder.enabled;
    }

    public long getTimeout() {
        return builder.timeout;
    }


    @Override
    public String toString() {
        return super.toString();
    }

}

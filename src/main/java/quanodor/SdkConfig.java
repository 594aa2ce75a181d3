/*
 * Holds the options gathered by its Builder. build passes the builder itself to the private
 * constructor, so later changes to that builder still show through any config built from it.
 */
package quanodor;

public class SdkConfig {
    private Builder options;

    private SdkConfig(Builder options) {
        this.options = options;
    }


    public static class Builder {
        private boolean enabled;
        private ConfigListener listener;

        public Builder setListener(ConfigListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}

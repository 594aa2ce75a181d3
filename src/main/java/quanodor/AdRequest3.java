/*
 * Carries one ad request's ids, extra value, type and timeout. build wraps the builder itself
 * rather than copying it, so changes made to the builder afterwards show through the request.
 */
package quanodor;

public class AdRequest3 {

    public Builder builder;

    public AdRequest3(Builder builder) {
        this.builder = builder;
    }

    /**
     * Each getter reads the field of the other name, and the builder constructor swaps them as
     * well, so the two swaps cancel: Builder("p", "u", "x") gives getPlacementId() "p" and
     * getAdUnitId() "u".
     */
    public String getAdUnitId() {
        return builder.placementId;
    }

    public String getPlacementId() {
        return builder.adUnitId;
    }

    public static final class Builder {
        public int type = 0;
        public long timeout;
        public String adUnitId;
        public String placementId;
        public String extra;

        /**
         * Stores each id in the field of the other name; read ids through AdRequest3's getters,
         * not these fields directly.
         */
        public Builder(String placementId, String adUnitId, String extra) {
            this.adUnitId = placementId;
            this.placementId = adUnitId;
            this.extra = extra;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public AdRequest3 build() {
            return new AdRequest3(this);
        }
    }
}

/*
 * Exposes a feature switch fixed to false in the static initializer. It can be read through the
 * static isEnabled or through the shared companion, which delegates to it, so both always report
 * false.
 */
package quanodor;

public final class Flags {
    private static final boolean enabled;
    public static final Companion companion;

    public static final boolean isEnabled() {
        return enabled;
    }

    public static final class Companion {
        public final boolean isEnabled() {
            return Flags.isEnabled();
        }

        private Companion() {
        }

        public Companion(Object defaultConstructorMarker) {
            this();
        }
    }

    static {
        enabled = false;
        companion = new Companion(null);
    }
}

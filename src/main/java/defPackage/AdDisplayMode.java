package defPackage;

/** How an ad request is served and shown; {@code code} is the number that the reports carry. */
public enum AdDisplayMode {
    DEFAULT, STANDARD, ALTERNATE, PRIORITY, COMPLETED, EXPECTED_MODE,
    NATIVE, VIDEO, FULLSCREEN, INTERSTITIAL,
    PRIMARY_FIRST, PRIMARY_SECOND, PRIMARY_THIRD, PRIMARY_FOURTH, SECONDARY, TERTIARY;

    public final int code = ordinal();

    public static final class Defaults {
        public static final String DEFAULT_VALUE = "";

        private Defaults() {
        }
    }
}

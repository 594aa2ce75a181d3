package defPackage;

/** Kind of an ad slot; {@code value} is the key the remote ad config uses for it. */
public enum AdPlacement {
    NATIVE, BANNER, INTERSTITIAL, INTERACTIVE, FULL_SCREEN, FULLSCREEN, REWARD, SPLASH, CACHE, PRIMARY_TYPE,
    TYPE_A, TYPE_B, TYPE_E, TYPE_F;

    public final String value = name().toLowerCase();

    /** Whether the key names a full-screen slot. */
    public static boolean isKnownKey(String key) {
        return FULL_SCREEN.value.equals(key) || FULLSCREEN.value.equals(key);
    }
}

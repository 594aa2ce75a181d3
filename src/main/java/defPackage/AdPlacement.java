package defPackage;

import java.util.Locale;

/** Kind of an ad slot; {@code value} is the key the remote ad config uses for it. */
public enum AdPlacement {
    NATIVE, BANNER, INTERSTITIAL, INTERACTIVE, FULL_SCREEN, REWARD, SPLASH, CACHE, PRIMARY_TYPE,
    TYPE_A, TYPE_B, TYPE_E, TYPE_F, NATIVE_SECONDARY, NATIVE_TERTIARY;

    public final String value = name().toLowerCase(Locale.ROOT);
    /** The same key under the name AdManager gives it. */
    public final String key = value;
    /** FULL_SCREEN under the name AdManager's ready check gives it (AdManager3 registers the slots as FULL_SCREEN). */
    public static final AdPlacement FULLSCREEN = FULL_SCREEN;

    /** The slot kind whose ads stand in when this one has none: the second and third native slots fall back to native. */
    public String getFallbackType() {
        return this == NATIVE_SECONDARY || this == NATIVE_TERTIARY ? NATIVE.value : null;
    }

    /** Whether the key names a full-screen slot. */
    public static boolean isKnownKey(String key) {
        return FULL_SCREEN.value.equals(key);
    }
}

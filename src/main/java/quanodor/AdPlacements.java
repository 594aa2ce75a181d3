package quanodor;

/** The ad unit keys of the gallery list's two ad slots (hidden in the app, as the other unit keys). */
public final class AdPlacements {
    public static final String PRIMARY_UNIT = StringDecryptor.decrypt("");
    public static final String SECONDARY_UNIT = StringDecryptor.decrypt("");

    private AdPlacements() {
    }
}

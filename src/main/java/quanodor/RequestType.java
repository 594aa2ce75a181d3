package quanodor;

/** The kind of ad request a native loader makes (AdMobNativeLoader starts with DEFAULT). */
public enum RequestType {
    DEFAULT
}

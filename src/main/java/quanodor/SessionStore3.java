package quanodor;

/** Key of the image session in use. */
public final class SessionStore3 {
    public static String currentKey;

    private SessionStore3() {
    }
}

package quanodor;

/** State of the current camera session: preview brightness (-1 when unset) and capture timing. */
public final class AppSettings2 {
    public static float brightness = -1.0f;
    public static long captureStartTime;
    public static boolean captureDone;

    private AppSettings2() {
    }
}

package quanodor;

/** Camera state set by the layout option: whether the layout (collage) capture is on. */
public final class CaptureState {
    public static boolean layoutEnabled;

    private CaptureState() {
    }
}

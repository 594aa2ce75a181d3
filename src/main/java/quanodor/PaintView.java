package quanodor;

/** Brush modes of the editor's paint tools. */
public final class PaintView {
    private PaintView() {
    }

    /** COLOR paints with the chosen colour or texture, ERASE takes paint away. */
    public enum Mode {
        COLOR, ERASE
    }
}

package defPackage;

/** Modes of the editor's rotate tool. */
public final class RotateView {
    private RotateView() {
    }

    /** what the tool's slider turns: the picture's angle, or its tilt around the vertical / horizontal axis */
    public enum Mode {
        ROTATE, HORIZONTAL, VERTICAL
    }
}

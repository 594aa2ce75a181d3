package defPackage;

/** What the animated circles draw in: asks for another frame. */
public interface CircleHostView {
    void invalidate();
}

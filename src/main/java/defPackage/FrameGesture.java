package defPackage;

/** Drag gestures a focus frame view follows. */
public interface FrameGesture {
    void onDragStart();

    void onDragEnd();

    /** false when the point lies outside the frame */
    boolean onDrag(float x, float y);
}

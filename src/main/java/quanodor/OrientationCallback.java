package quanodor;

/**
 * Callback interface for orientation change events.
 */
public interface OrientationCallback {
    void onAngleChanged(int angle);
}

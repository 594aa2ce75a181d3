/*
 * Receives drag deltas, a scale factor with its focus point, and fling start points with
 * velocities from the detectors; BaseTouchDetector sends fling velocities with their signs
 * inverted.
 */
package quanodor;

public interface TouchListener {
    void onDrag(float dx, float dy);
    void onScale(float scaleFactor, float focusX, float focusY);
    void onFling(float startX, float startY, float velocityX, float velocityY);
}

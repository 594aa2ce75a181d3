/*
 * Callback reporting a scale factor and the focus point coordinates.
 */
package quanodor;

public interface ScaleChangeListener {
    void onScaleChange(float factor, float focusX, float focusY);
}

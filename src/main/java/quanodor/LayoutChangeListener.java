/*
 * Receives a new width and height, or a signal that layout was reset.
 */
package quanodor;

public interface LayoutChangeListener {
    void onSizeChanged(int width, int height);

    void onReset();
}

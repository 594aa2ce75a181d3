/*
 * Declares one callback that receives a visibility flag for a mask layer.
 */
package quanodor;

public interface MaskLayerListener {
    void onMaskLayerChange(boolean visible);
}

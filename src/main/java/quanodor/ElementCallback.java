/*
 * Session callback that receives a ColorItem through onElementChanged.
 */
package quanodor;

public interface ElementCallback extends Session {
    void onElementChanged(ColorItem item);
}

/*
 * Plain holder pairing one MaterialItem with its overlay list; toString keeps Object's default.
 */
package quanodor;

import java.util.List;

public class MaterialEntry {
    public MaterialItem item;
    public List<OverlayItem> layers;

    @Override
    public String toString() {
        return super.toString();
    }

}

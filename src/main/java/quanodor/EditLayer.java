/*
 * Freezes a layer's type, mask mode and subtype, transform matrix, config and selected item into a
 * standalone record. fromLayer and fromLayerWithLink build records from live layers, and copy
 * duplicates a record for undo state. The matrix is always copied, so later transforms on the live
 * layer leave the record unchanged.
 */
package quanodor;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class EditLayer {
    public ItemNode source;
    public int layerType;
    public int index;
    public int layerSubtype;
    public Matrix matrix;
    public EditLayer linkedLayer;
    public BackgroundConfig layerInfo;

    private EditLayer() {
    }

    /**
     * Matrix and layerInfo are duplicated while source is shared. layerInfo must be non-null here.
     * linkedLayer is not carried over, so the copy has none.
     */
    public EditLayer copy() {
        EditLayer layer1 = new EditLayer();
        layer1.matrix = new Matrix(this.matrix);
        layer1.source = this.source;
        layer1.layerInfo = this.layerInfo.copy();
        layer1.layerSubtype = this.layerSubtype;
        layer1.layerType = this.layerType;
        layer1.index = this.index;
        return layer1;
    }

    public static EditLayer fromLayer(Layer layer, ItemNode selected) {
        if (layer != null) {
            EditLayer layer2 = new EditLayer();
            layer2.layerType = layer.getLayerType();
            // index and layerSubtype are filled only for mask layers; every other layer keeps 0 in
            // both.
            if (layer instanceof EdgeMaskLayer) {
                layer2.index = ((EdgeMaskLayer) layer).getMode();
                layer2.layerSubtype = layer.getLayerSubtype();
            }
            layer2.source = selected;
            layer2.matrix = new Matrix(layer.getMatrix());
            if (layer.getConfig() != null) {
                layer2.layerInfo = layer.getConfig().copy();
            }
            return layer2;
        }
        return null;
    }

    /**
     * Records a proxy layer and, if it has a mask, a separate fromLayer record of that mask in
     * linkedLayer. The mask's item comes from its own manager entry, which must exist.
     * layerSubtype is forced to 0 and index stays 0.
     */
    public static EditLayer fromLayerWithLink(LayerProxy layer, ItemNode selected, StickerLayerManager management) {
        if (layer != null) {
            EditLayer layer2 = new EditLayer();
            layer2.layerType = layer.getLayerType();
            EdgeMaskLayer maskLayer = layer.getMaskLayer();
            if (maskLayer != null) {
                layer2.linkedLayer = fromLayer(maskLayer, management.getEntry(maskLayer).getItem());
            }
            layer2.source = selected;
            layer2.layerSubtype = 0;
            layer2.matrix = new Matrix(layer.getMatrix());
            if (layer.getConfig() != null) {
                layer2.layerInfo = layer.getConfig().copy();
            }
            return layer2;
        }
        return null;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Both bitmap getters delegate to layerInfo, which must be non-null.
     */
    public Bitmap getBitmap() {
        return this.layerInfo.getBitmap();
    }

    public Bitmap getThumbnail() {
        return this.layerInfo.getThumbnail();
    }
}

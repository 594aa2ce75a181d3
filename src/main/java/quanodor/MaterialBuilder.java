/*
 * Turns a MaterialItem plus the editor's current layers into a JSON string through EditJsonCodec,
 * returned in a MaterialBuilder with changed set to false. Before encoding, build sets the item's
 * type from its product's count. It then converts each LayerProxy layer, last to first, into an
 * OverlayItem. That OverlayItem reuses the MaterialItem2 found in materialMap under the layer's
 * material id, or else gets a blank placeholder of the layer's kind. Layers that are not
 * LayerProxy are left out.
 */
package quanodor;

import android.graphics.Matrix;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MaterialBuilder {
    private static final String LOG_TAG = StringDecryptor.decrypt("");

    /**
     * JSON text produced by EditJsonCodec.toJson for the item and its overlays.
     */
    public String data;
    public boolean changed;

    public static MaterialBuilder build(MaterialItem item, List<Layer> layers,
                                        Map<String, MaterialItem2> materialMap) {
        MaterialBuilder mb = new MaterialBuilder();

        if (item.product != null) {
            // Counts 800000 and 1000000 share one type, 2000000 has its own, and any other count
            // takes the default; a count of 1000000 ends up typed like 800000.
            switch (item.product.getCount()) {
                case 800000:
                case 1000000:
                    item.type = StringDecryptor.decrypt("");
                    break;
                case 2000000:
                    item.type = StringDecryptor.decrypt("");
                    break;
                default:
                    item.type = StringDecryptor.decrypt("");
                    break;
            }
        }

        List<OverlayItem> overlayList = null;
        // A null or empty list leaves overlayList null, and toJson receives that null.
        if (null != layers && layers.size() > 0) {

            overlayList = new ArrayList<>();
            // Walking backwards reverses the order: layers [A, B, C] come out as overlays C, B, A.
            for (int i = layers.size() - 1; i >= 0; --i) {
                Layer layer = layers.get(i);
                if (layer instanceof LayerProxy) {
                    LayerProxy p = (LayerProxy) layer;

                    BackgroundConfig src = p.getSource();
                    // materialMap must be non-null once a LayerProxy is met; a missing id falls
                    // through to the placeholder below.
                    MaterialItem2 map = materialMap.get(src.materialId);
                    if (null != map) {
                        // replace old overlay item
                        OverlayItem overlayItem = new OverlayItem();
                        overlayItem.item = map;

                        Matrix mat = p.getMatrix();
                        // Copying means later changes to the layer's own matrix do not alter the
                        // saved overlay.
                        overlayItem.matrix = new Matrix(mat);

                        if(src.filterParam != null) {
                            // One-element list built with an anonymous ArrayList subclass; filters
                            // stay null when the source has none.
                            overlayItem.filters = new ArrayList<FilterParam>(){{
                                add(src.filterParam);
                            }};
                        }
                        // The layer's width and height are stored in posX and posY.
                        overlayItem.posX = p.getWidth();
                        overlayItem.posY = p.getHeight();

                        overlayList.add(overlayItem);
                        continue;
                    }

                    // create new overlay item
                    int type = src.type;
                    OverlayItem overlayItem = new OverlayItem();
                    // Placeholder of empty strings and zeros; only the kind, taken from the
                    // source's type code, carries information.
                    MaterialItem2 pi = new MaterialItem2("", 0, "", 0,
                            "", "", "", "",
                            "", false, "", OverlayItem.typeFromCode(type), 0);
                    overlayItem.item = pi;
                    overlayItem.posX = p.getWidth();
                    overlayItem.posY = p.getHeight();

                    Matrix mat = p.getMatrix();

                    overlayItem.matrix = new Matrix(mat);
                    overlayList.add(overlayItem);
                    if(src.filterParam != null) {
                        overlayItem.filters = new ArrayList<FilterParam>(){{
                            add(src.filterParam);
                        }};
                    }
                }

            }
        }

        hasValidContent(item, overlayList);

        mb.changed = false;
        mb.data = EditJsonCodec.toJson(false, item, overlayList);

        return mb;
    }

    /**
     * True only when the item's product has a non-empty local path and description and some
     * non-null overlay either has such an item or carries a non-empty filter list. A null item,
     * product or list gives false.
     */
    private static boolean hasValidContent(MaterialItem item, List<OverlayItem> lis) {
        boolean v0 = false;
        if (null != item && null != item.product) {
            String str1 = item.product.getLocalPath();
            String str2 = item.product.getDesc();
            v0 = !TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2);
        }
        if (!v0) {
            return false;
        } else if (null == lis) {
            return false;
        }

        for (OverlayItem i : lis) {
            if (null == i)
                continue;

            boolean v1 = false;
            if (null != i.item) {
                String str1 = i.item.getLocalPath();
                String str2 = i.item.getDesc();
                v1 = !TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2);
            }
            if (v1) {
                return true;
            }
            if (null != i.filters && i.filters.size() > 0) {
                return true;
            }
        }
        return false;
    }
}

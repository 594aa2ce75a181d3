/*
 * Models an editable material: a type string, a product for the product types, a file path for the
 * asset type, a size, filter attributes and overlay layers. fromJson builds one from a JSON
 * object, reading different keys depending on the type, and resolves asset paths under the given
 * sdcard root. getSourcePath and getLabel read back whichever of path or product matches the type.
 */
package quanodor;

import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MaterialItem {
    private static final String LOG_TAG = StringDecryptor.decrypt("");

    public static final String TYPE_BASIC = StringDecryptor.decrypt("");
    public static final String TYPE_PRODUCT_800K = StringDecryptor.decrypt("");
    public static final String TYPE_PRODUCT_2M = StringDecryptor.decrypt("");
    public static final String TYPE_ASSET = StringDecryptor.decrypt("");

    public String type = StringDecryptor.decrypt("");
    public boolean locked = false;
    public String path;
    public MaterialItem2 product;
    public List<OverlayItem> layers;
    public List<FilterParam> attributes;
    /**
     * First entry of attributes when that list is non-empty, otherwise null.
     */
    public FilterParam primaryAttribute;
    public int width;
    public int height;

    public Matrix matrix;

    public static MaterialItem fromJson(JSONObject json, String sdcard) {
        // Null input gives null rather than an empty item.
        if(json == null) {
            return null;
        }

        MaterialItem materialItem = new MaterialItem();
        materialItem.type = json.optString(StringDecryptor.decrypt(""));
        if (TYPE_PRODUCT_800K.equals(materialItem.type) || TYPE_PRODUCT_2M.equals(materialItem.type)) {
            String localPath = json.optString(StringDecryptor.decrypt(""));

            // The enclosing check admits only the two product types, so the limit is 800000 for
            // TYPE_PRODUCT_800K and 2000000 for TYPE_PRODUCT_2M.
            int limit = TYPE_PRODUCT_800K.equals(materialItem.type) ? 800000 :
                    (TYPE_PRODUCT_2M.equals(materialItem.type) ? 2000000 : 0);
            String info = json.optString(StringDecryptor.decrypt(""));
            String resource = json.optString(StringDecryptor.decrypt(""));
            materialItem.product = new MaterialItem2(localPath,
                    0, "", limit,
                    "", "", "", info,
                    resource, false, "",
                    ItemKind.DEFAULT, json.optInt(StringDecryptor.decrypt("")));
        } else if (TYPE_ASSET.equals(materialItem.type)) {
            // The asset path is the sdcard root, a fixed string and the JSON value concatenated as
            // they are.
            materialItem.path = sdcard + StringDecryptor.decrypt("") + json.optString(StringDecryptor.decrypt(""));
        }

        // optInt yields 0 for a missing key, so absent sizes read as 0.
        materialItem.width = json.optInt(StringDecryptor.decrypt(""));
        materialItem.height = json.optInt(StringDecryptor.decrypt(""));

        JSONArray attributes = json.optJSONArray(StringDecryptor.decrypt(""));
        if(attributes != null) {
            // filtersFromJson may return null, which leaves primaryAttribute unset.
            materialItem.attributes = OverlayItem.filtersFromJson(attributes);
            if(materialItem.attributes != null && materialItem.attributes.size() > 0) {
                materialItem.primaryAttribute = materialItem.attributes.get(0);
            }
        }

        JSONArray layersJson = json.optJSONArray(StringDecryptor.decrypt(""));
        if(layersJson != null) {
            List<OverlayItem> layers = new ArrayList<>();
            // Each layer is parsed on its own; one that throws or returns null is dropped, so the
            // list can be shorter than the array, or empty.
            for(int i = 0; i < layersJson.length(); ++i) {
                try {
                    JSONObject iJson = layersJson.optJSONObject(i);
                    OverlayItem ov = OverlayItem.fromJson(iJson, sdcard);
                    if(ov != null) {
                        layers.add(ov);
                    }
                } catch (Exception err) {
                    // skip layers that cannot be parsed
                }
            }
            // layers stays null only when the key is absent.
            materialItem.layers = layers;
        }

        return materialItem;
    }

    public MaterialItem() {

    }

    public MaterialItem(String type, String src) {
        this.type = type;
        this.path = src;
    }

    public MaterialItem(String type, MaterialItem2 product) {
        this.type = type;
        this.product = product;
        // For this one type the path is copied from the product's summary, so product must be
        // non-null in that case.
        if(StringDecryptor.decrypt("").equals(type)) {
            this.path = product.getSummary();
        }
    }

    /**
     * Product types return the product's summary, or null without a product; the asset type
     * returns path; every other type returns null.
     */
    public String getSourcePath() {
        if (TYPE_PRODUCT_800K.equals(type) || TYPE_PRODUCT_2M.equals(type)) {
            if(product != null) {
                return product.getSummary();
            }
        } else if (TYPE_ASSET.equals(type)) {
            return path;
        }

        return null;
    }

    /**
     * A product's local path wins whenever a product exists, whatever the type; otherwise a fixed
     * label is chosen per type group.
     */
    public String getLabel() {
        if (product != null) {
            return product.getLocalPath();
        }

        if (TYPE_PRODUCT_800K.equals(type) || TYPE_PRODUCT_2M.equals(type)) {
            return TYPE_BASIC;
        }
        if (TYPE_ASSET.equals(type)) {
            return StringDecryptor.decrypt("");
        }

        return StringDecryptor.decrypt("");
    }

    @Override
    public String toString() {
        return super.toString();
    }
}

/*
 * Holds a background state for the edit history. mode is 1 when the state is built from a config
 * and 0 when it is empty. copy gives an independent duplicate for storing in history or in
 * EditHistory2.helper.
 */
package quanodor;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class EditState {
    public BackgroundConfig layerInfo;
    public EditLayer layer;
    public int mode;

    /**
     * Looks up the config's cacheKey in the shared BitmapCacheManager. It returns null when there
     * is no config or the key is empty.
     */
    public Bitmap getBitmap() {
        BackgroundConfig backgroundConfig = this.layerInfo;
        if (backgroundConfig != null && !TextUtils.isEmpty(backgroundConfig.cacheKey)) {
            return BitmapCacheManager.getInstance().get(this.layerInfo.cacheKey);
        }
        return null;
    }

    /**
     * Reports the config's locked flag; an empty state has no config and reports false.
     */
    public boolean isEnabled() {
        BackgroundConfig backgroundConfig = this.layerInfo;
        if (backgroundConfig == null) {
            return false;
        }
        return backgroundConfig.locked;
    }

    private EditState() {
    }

    public static EditState createFromLayer(BackgroundConfig backgroundConfig) {
        return createFromLayerAndItem(backgroundConfig, null);
    }

    /**
     * createFromLayer is this factory with no layer, so both produce mode 1.
     */
    public static EditState createFromLayerAndItem(BackgroundConfig backgroundConfig, EditLayer editLayer) {
        EditState editState = new EditState();
        editState.mode = 1;
        editState.layerInfo = backgroundConfig;
        editState.layer = editLayer;
        return editState;
    }

    public static EditState createEmpty() {
        EditState editState = new EditState();
        editState.mode = 0;
        return editState;
    }

    /**
     * layerInfo and layer are duplicated only when present, so null fields stay null in the copy.
     */
    public EditState copy() {
        EditState editState = new EditState();
        editState.mode = this.mode;
        BackgroundConfig backgroundConfig = this.layerInfo;
        if (backgroundConfig != null) {
            editState.layerInfo = backgroundConfig.copy();
        }
        EditLayer editLayer = this.layer;
        if (editLayer != null) {
            editState.layer = editLayer.copy();
        }
        return editState;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.layerInfo + StringDecryptor.decrypt("") + this.mode + StringDecryptor.decrypt("") + this.layer + StringDecryptor.decrypt("");
    }
}

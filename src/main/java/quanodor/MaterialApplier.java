/*
 * Maps a sticker item's version code to a small integer tag and hands it, with the item and path,
 * to the applier from AdLoaderHolder.
 */
package quanodor;

import android.content.Context;

public class MaterialApplier {

    public static void applyMaterial(Context context, StickerItem item, String path) {
        // Codes not listed keep tag 0; for example 900000 gives 4.
        int tag = 0;
        switch (item.getVersionCode()) {
            case 2000000:
                tag = 9;
                break;
            case 1000000:
                tag = 11;
                break;
            case 900000:
                tag = 4;
                break;
            default:
                break;
        }
        AdLoaderHolder.getApplier().doApplyMaterial(context, item, tag, path);
    }
}

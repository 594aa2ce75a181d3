/*
 * Single hook for applying a sticker item's material from an image path.
 */
package quanodor;

import android.content.Context;

public interface MaterialApplyCallback {
  void doApplyMaterial(Context context, StickerItem stickerItem, int index, String imgPath);
}

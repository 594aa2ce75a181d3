package quanodor;

import android.content.Context;

public interface MaterialCallback {
  void doApplyMaterial(Context context, StickerItem stickerItem, int index, String imgPath);
}

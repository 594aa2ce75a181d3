package quanodor;

import android.widget.ImageView;

public interface ImageViewOffsetCallback {
    /**
     * @param imageView     ImageView实例
     * @param allowOffsetX  允许偏移量X
     * @param allowOffsetY  允许偏移量Y
     */
    void onImageOffset(ImageView imageView, float allowOffsetX, float allowOffsetY);
}

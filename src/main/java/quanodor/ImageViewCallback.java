/*
 * Callback that hands an ImageView to the caller for further handling.
 */
package quanodor;

import android.widget.ImageView;

public interface ImageViewCallback {
    /**
     * 回调ImageView对象，提供给调用方进行处理
     *
     * @param imageView ImageView对象
     */
    void onImageView(ImageView imageView);
}

/*
 * Single-method interface that hands over a Bitmap, so a lambda can implement it.
 */
package quanodor;

import android.graphics.Bitmap;

//回调函数：保存数据结果
public interface BitmapSaveCallback {
    void onBitmapSaveResult(Bitmap bitmap);
}

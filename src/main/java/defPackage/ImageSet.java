/*
 * Holds three image paths and looks up their bitmaps in the shared BitmapCacheManager. Each getter
 * returns null for a null or empty path, and otherwise whatever the cache holds, which may also be
 * null.
 */
package defPackage;

import android.graphics.Bitmap;
import android.text.TextUtils;

import quanodor.BitmapCacheManager;

public class ImageSet {
    public String filePath;
    public String previewPath;
    public String resultPath;

    @Override
    public String toString() {
        return super.toString();
    }

    public Bitmap getPreviewBitmap() {
        if (!TextUtils.isEmpty(this.previewPath)) {
            return BitmapCacheManager.getInstance().get(this.previewPath);
        }
        return null;
    }

    public Bitmap getResultBitmap() {
        if (!TextUtils.isEmpty(this.resultPath)) {
            return BitmapCacheManager.getInstance().get(this.resultPath);
        }
        return null;
    }

    /**
     * Copies the three path references; Strings are immutable, so the copy can be changed
     * independently.
     */
    public ImageSet copy() {
        ImageSet res = new ImageSet();
        res.filePath = this.filePath;
        res.previewPath = this.previewPath;
        res.resultPath = this.resultPath;
        return res;
    }

    public Bitmap getFileBitmap() {
        if (!TextUtils.isEmpty(this.filePath)) {
            return BitmapCacheManager.getInstance().get(this.filePath);
        }
        return null;
    }
}

/*
 * Lets a caller push a new bitmap or path and read the current bitmap.
 */
package quanodor;

import android.graphics.Bitmap;

public interface ImageEditorCallback {
    void updateImage(Bitmap bitmap, ItemBase stampItem);
    void updatePath(String newPath);
    Bitmap getCurrentImage();
}

/*
 * Snapshot of one image element for the edit history. create copies the mirror flag, image matrix,
 * scaleX, scaleY and filter from a StoryElement. The bitmap itself is not held; the snapshot keeps
 * a key into BitmapCache, and loadBitmap turns that key back into a bitmap. equals compares path,
 * mirrored, scale, rotation and matrix but not filter, so snapshots that differ only in filter
 * count as equal.
 */
package quanodor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.camera.lite.business.filter.Filter;
import com.ellevan.bean.Element2;

public class ImageState extends EditItem {
    public String path;
    public Matrix matrix;
    public float scale;
    public float rotation;
    public boolean mirrored;
    public Filter filter;

    public ImageState(int id) {
        super(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof ImageState) {
            ImageState state = (ImageState) obj;

            boolean result = TextUtils.equals(path, state.path);
            if (!result) {
                return false;
            }

            result = mirrored == state.mirrored;

            if (!result) {
                return false;
            }

            result = scale == state.scale;

            if (!result) {
                return false;
            }

            result = rotation == state.rotation;

            if (!result) {
                return false;
            }

            // matrix stays null when the element had no image view
            result = matrix != null ? matrix.equals(state.matrix) : state.matrix == null;

            if (!result) {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public String toString() {
        // Builds a debug string of id, path, mirror flag, matrix, scale and rotation, with
        // separators from StringDecryptor. The filter is left out.
        StringBuffer sb = new StringBuffer();
        String str1 = StringDecryptor.decrypt("");
        sb.append(str1);
        sb.append(itemId);
        str1 = StringDecryptor.decrypt("");
        sb.append(str1);
        sb.append(path);
        str1 = StringDecryptor.decrypt("");
        sb.append(str1);
        sb.append(mirrored);
        str1 = StringDecryptor.decrypt("");
        sb.append(str1);
        sb.append(matrix);
        str1 = StringDecryptor.decrypt("");
        sb.append(str1);
        sb.append(scale);
        str1 = StringDecryptor.decrypt("");
        sb.append(str1);
        sb.append(rotation);
        str1 = StringDecryptor.decrypt("");
        sb.append(str1);

        return sb.toString();
    }

    public static ImageState create(EditHistory editHistory, Element2 element, int kind, StoryElement storyElement) {
        if (element == null || storyElement == null) {
            return null;
        }

        ImageState itemState = new ImageState(element.index);
        String path;
        // Only kind 2001 caches a fresh bitmap; other kinds reuse the previous cache key.
        if (kind != 2001) {
            // Any other kind needs an ImageState already registered for this element index in
            // editHistory; otherwise get returns null and this line throws.
            path = editHistory.imageStates.get(element.index).path;
        } else {
            if (storyElement.bitmap != null) {
                // The cache key is the current time in milliseconds, as a string.
                path = "" + System.currentTimeMillis();

                BitmapCache.getInstance().putBitmap(path, storyElement.bitmap);
            } else {
                path = null;
            }
        }

        itemState.path = path;
        if (storyElement.animation != null) {
            itemState.mirrored = storyElement.animation.isMirrored();
            // Copies the matrix, so later changes to the view's matrix do not alter this snapshot.
            itemState.matrix = new Matrix(storyElement.animation.getImageMatrix());
        } else {
            // Without an animation object, the snapshot counts as not mirrored.
            itemState.mirrored = false;
        }

        itemState.rotation = storyElement.scaleY;
        itemState.scale = storyElement.scaleX;
        itemState.filter = storyElement.filter;

        return itemState;
    }

    public Bitmap loadBitmap() {
        Bitmap bitmap = null;

        // A null path means no bitmap was cached for this snapshot, so the cache is not queried.
        if (this.path == null) {
            bitmap = null;
        } else {
            bitmap = BitmapCache.getInstance().getBitmap(this.path);
        }

        return bitmap;
    }
}

/*
 * Pairs a title with an optional Drawable.
 */
package defPackage;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImageItem {

    private Drawable drawable;
    private String title;

    public ImageItem() {
    }

    public ImageItem(String title) {
        this(title, null);
    }

    public ImageItem(String title, Drawable drawable) {
        this.drawable = drawable;
        this.title = title;
    }

    /**
     * Returns null in place of a BitmapDrawable whose bitmap has been recycled, since a recycled
     * bitmap cannot be drawn; other drawables, a null bitmap and a null drawable are returned
     * unchanged.
     */
    public Drawable getSafeDrawable() {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null && bitmapDrawable.getBitmap().isRecycled()) {// 图片已经被回收
                return null;
            }
        }
        return drawable;
    }

    /**
     * Gives the same result as getSafeDrawable.
     */
    public Drawable getDrawable() {
        return getSafeDrawable();
    }

    public String getTitle() {
        return title;
    }

}

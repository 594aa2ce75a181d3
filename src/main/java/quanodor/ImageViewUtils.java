/*
 * Sets a drawable on an ImageView and does nothing when the view is null.
 */
package quanodor;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageViewUtils {
    private ImageViewUtils() {
    }

    public static void setDrawable(Drawable drawable, ImageView view) {
        if (view != null) {
            view.setImageDrawable(drawable);
        }
    }
}

/*
 * Adds or removes a Drawable drawn over a ViewGroup. The static initializer picks one
 * implementation by SDK level when the class loads. From API 18 it uses the platform's view
 * overlay. Below that it uses an OverlayLayout found or created near the content root. The two
 * static methods only forward to that implementation.
 */
package quanodor;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ViewGroup;

public class DrawableOverlay {
    private static OverlayApiBase impl;

    static {
        // The choice is made once when the class loads and is shared by every call after that.
        if (Build.VERSION.SDK_INT >= 18) {
            impl = new OverlayApi18();
        } else {
            impl = new OverlayApiBase();
        }
    }

    public static void addDrawable(ViewGroup viewGroup, Drawable drawable) {
        impl.addDrawable(viewGroup, drawable);
    }

    public static void removeDrawable(ViewGroup viewGroup, Drawable drawable) {
        impl.removeDrawable(viewGroup, drawable);
    }

    static class OverlayApi18 extends OverlayApiBase {
        @Override
        public void addDrawable(ViewGroup viewGroup, Drawable drawable) {
            viewGroup.getOverlay().add(drawable);
        }

        @Override
        public void removeDrawable(ViewGroup viewGroup, Drawable drawable) {
            viewGroup.getOverlay().remove(drawable);
        }
    }

    /**
     * OverlayLayout.getOverlay climbs to the content view or the top ViewGroup, then reuses an
     * OverlayLayout child there or adds a new one; that layout keeps the drawable in its list and
     * paints it in onDraw.
     */
    static class OverlayApiBase {
        public void addDrawable(ViewGroup viewGroup, Drawable drawable) {
            OverlayLayout overlayLayout = OverlayLayout.getOverlay(viewGroup);
            overlayLayout.addDrawable(drawable);
        }

        public void removeDrawable(ViewGroup viewGroup, Drawable drawable) {
            OverlayLayout overlayLayout = OverlayLayout.getOverlay(viewGroup);
            overlayLayout.removeDrawable(drawable);
        }
    }
}

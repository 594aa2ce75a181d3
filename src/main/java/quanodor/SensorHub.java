package quanodor;

import android.view.View;

import androidx.core.view.ViewCompat;

/** View checks the layer traversal needs: is a view on screen, and how high it lies. */
public final class SensorHub {
    SensorHub() {
    }

    public static boolean isViewShown(View view) {
        return view != null && view.isShown() && ViewCompat.isAttachedToWindow(view);
    }

    /** on screen and not fully transparent */
    public static boolean isVisible(View view) {
        return isViewShown(view) && view.getAlpha() > 0f;
    }

    public static float getViewZ(View view) {
        return ViewCompat.getZ(view);
    }
}

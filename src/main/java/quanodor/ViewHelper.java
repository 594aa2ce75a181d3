package quanodor;

import android.view.View;

import androidx.core.view.ViewCompat;

/** View state checks of the sticker canvas. */
public final class ViewHelper {
    private ViewHelper() {
    }

    public static boolean isLaidOut(View view) {
        return ViewCompat.isLaidOut(view);
    }
}

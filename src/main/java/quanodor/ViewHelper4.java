package quanodor;

import android.view.View;
import android.view.ViewTreeObserver;

/** Removes a global-layout listener from a view's tree observer. */
public final class ViewHelper4 {
    private ViewHelper4() {
    }

    public static void removeViewTreeObserver(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}

package quanodor;

import android.content.Context;

/** Screen sizes for laying out ad views. */
public final class DrawableBinder {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

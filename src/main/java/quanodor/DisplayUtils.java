/*
 * Reads the display height in pixels from the context's resources on every call, stores it in a
 * static field and returns it.
 */
package quanodor;

import android.content.Context;

public class DisplayUtils {
    private static float screenScale;
    private static int screenHeight;
    
    public static int getScreenHeight(Context context) {
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        return screenHeight;
    }
}

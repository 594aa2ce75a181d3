/*
 * Computes a maximum image side length in pixels. It starts from the screen's diagonal, then
 * lowers it to the canvas bitmap limit and to the SizeLimits value when those are positive.
 */
package quanodor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.WindowManager;

public class ScreenUtil {
    private static final String label = StringDecryptor.decrypt("");

    public static int getMaxSize(Context context) {
        // If the WindowManager is unavailable the point stays 0 by 0, so the result is 0 whatever
        // the caps.
        WindowManager windowManager = (WindowManager) context.getSystemService(WindowManager.class);
        Point point = new Point();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getSize(point);
        }
        int maxWidth = point.x;
        int maxHeight = point.y;
        // screen diagonal, capped by the canvas bitmap limits
        int maxSize = (int) Math.sqrt(Math.pow(maxWidth, 2) + Math.pow(maxHeight, 2));
        // A fresh Canvas reports the bitmap size limits, and the smaller of width and height is
        // used. Example: a 1080 by 1920 screen gives a diagonal of about 2202.9, cast down to 2202
        // before any cap.
        Canvas canvas = new Canvas();
        int canvasMaxSize = Math.min(canvas.getMaximumBitmapWidth(), canvas.getMaximumBitmapHeight());
        if (canvasMaxSize > 0) {
            maxSize = Math.min(maxSize, canvasMaxSize);
        }

        // A non-positive SizeLimits value is ignored, leaving the previous cap in place.
        int taskMaxSize = SizeLimits.getMaxSize();
        if (taskMaxSize > 0) {
            maxSize = Math.min(maxSize, taskMaxSize);
        }
        return maxSize;
    }
}

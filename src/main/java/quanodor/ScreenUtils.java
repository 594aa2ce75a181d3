/*
 * Keeps a cached real screen size, which init fills and getScreenSize copies out. Also holds
 * stateless math for orientation snapping, rectangle rounding and texture coordinates, and opens a
 * camera after a device-policy check. Orientation values follow OrientationEventListener, where
 * ORIENTATION_UNKNOWN means no reading.
 */
package quanodor;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.WindowManager;

/** Screen size, orientation and geometry helpers of the camera. */
public final class ScreenUtils {
    /**
     * Degrees past the 45-degree midpoint a turn must reach, so adjustOrientation switches only at
     * 50 degrees from the current snap.
     */
    private static final int ORIENTATION_HYSTERESIS = 5;
    /**
     * Null until init reads a positive size; a later failed read keeps the last good value.
     */
    private static Point screenSize;

    private ScreenUtils() {
    }

    /** Reads the real size of the screen once the camera screen starts. */
    public static void init(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        if (manager != null) {
            manager.getDefaultDisplay().getRealSize(size);
        }
        if (size.x > 0 && size.y > 0) {
            screenSize = size;
        }
    }

    public static void setup(Context context) {
        init(context);
    }

    public static Point getScreenSize() {
        if (screenSize != null) {
            // A copy is returned so callers cannot change the cached size.
            return new Point(screenSize);
        }
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static Point getScreenPoint() {
        return getScreenSize();
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isScreenOn(Context context) {
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return manager != null && manager.isInteractive();
    }

    /**
     * Max is checked first: with min 0 and max 10, 12 gives 10 and -3 gives 0; if min exceeds max,
     * values above max return max.
     */
    public static int clamp(int value, int min, int max) {
        if (value > max) {
            return max;
        }
        return Math.max(value, min);
    }

    public static float distance(float x, float y, float sx, float sy) {
        float dx = x - sx;
        float dy = y - sy;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public static void assertTrue(boolean condition) {
        if (!condition) {
            throw new AssertionError();
        }
    }

    public static void toRect(RectF source, Rect target) {
        // Math.round rounds halves upward, so 1.5 becomes 2 and -1.5 becomes -1.
        target.left = Math.round(source.left);
        target.top = Math.round(source.top);
        target.right = Math.round(source.right);
        target.bottom = Math.round(source.bottom);
    }

    /** Rounds the device orientation to 0/90/180/270, keeping the last one near the boundaries. */
    public static int adjustOrientation(int orientation, int orientationHistory) {
        boolean changeOrientation;
        if (orientationHistory == OrientationEventListener.ORIENTATION_UNKNOWN) {
            changeOrientation = true;
        } else {
            int dist = Math.abs(orientation - orientationHistory);
            // Takes the shorter way round the circle, so 350 against 0 counts as 10 degrees.
            dist = Math.min(dist, 360 - dist);
            changeOrientation = dist >= 45 + ORIENTATION_HYSTERESIS;
        }
        if (changeOrientation) {
            // Rounds to the nearest quarter: 141 gives 186 / 90 * 90 = 180, and 340 gives 360 %
            // 360 = 0. With history 90, a reading of 130 (40 away) keeps 90, while 141 (51 away)
            // moves to 180.
            return ((orientation + 45) / 90 * 90) % 360;
        }
        return orientationHistory;
    }

    /** Rotation to give the picture taken from the screen, for the device orientation. */
    public static int getJpegOrientation(int orientation) {
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return 0;
        }
        return orientation % 360;
    }

    /** Quarter (0..3) of the device turn, or -1 when the orientation is unknown. */
    public static int toRotationIndex(int angle) {
        if (angle == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return -1;
        }
        // Same rounding without hysteresis: 315 gives 360 / 90 = 4, wrapped to 0.
        return ((angle + 45) / 90) % 4;
    }

    public static CameraProxy.CameraSession openSession(Activity activity, int cameraId)
            throws CameraOpenException, CameraStartException {
        DevicePolicyManager policy = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // A null admin asks whether any device admin has disabled the camera; if one has, no
        // camera is opened.
        if (policy != null && policy.getCameraDisabled(null)) {
            throw new CameraStartException();
        }
        return CameraManager2.getInstance().openCamera(cameraId);
    }

    /** Texture coordinates for a picture turned by rotation and flipped as asked. */
    public static float[] getTextureCoordinates(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords;
        switch (rotation) {
            case ROTATION_90:
                coords = new float[]{1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f};
                break;
            case ROTATION_180:
                coords = new float[]{1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f};
                break;
            case ROTATION_270:
                coords = new float[]{0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f};
                break;
            default:
                coords = new float[]{0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
                break;
        }
        // Each pair is one vertex's (x, y), and a flip mirrors that axis: NORMAL flipped
        // horizontally becomes {1,1, 0,1, 1,0, 0,0}.
        for (int i = 0; i < coords.length; i += 2) {
            if (flipHorizontal) {
                coords[i] = 1f - coords[i];
            }
            if (flipVertical) {
                coords[i + 1] = 1f - coords[i + 1];
            }
        }
        return coords;
    }

    public static float[] getTextureCoords(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        return getTextureCoordinates(rotation, flipHorizontal, flipVertical);
    }
}

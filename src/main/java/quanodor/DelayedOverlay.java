package quanodor;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Manages a delayed overlay view added to an activity's window.
 * Allows configuring position and size of the overlay.
 * Provides options for delay and duration of overlay display.
 */
public class DelayedOverlay {

    /**
     * Holds configuration options for overlay placement and size.
     */
    public static final class Options {
        // 2 centers the overlay vertically, 3 aligns it to the bottom, anything else to the top
        private int position = 1;
        private float widthRatio = 1;
        private float heightRatio = 0.5f;

        public Options(OptionsBuilder builder) {
            this.position = builder.position;
            this.widthRatio = builder.widthRatio;
            this.heightRatio = builder.heightRatio;
        }

        public static class OptionsBuilder {
            private int position = 1;
            private float widthRatio = 1;
            private float heightRatio = 0.5f;

            public OptionsBuilder(int position) {
                this.position = position;
            }

            public OptionsBuilder setWidthRatio(float widthRatio) {
                this.widthRatio = widthRatio;
                return this;
            }

            public OptionsBuilder setHeightRatio(float heightRatio) {
                this.heightRatio = heightRatio;
                return this;
            }

            public Options build() {
                return new Options(this);
            }
        }
    }

    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Runnable showRunnable;
    private static Runnable removeRunnable;

    /**
     * Shows the overlay after given delay and optionally removes it later.
     *
     * @param activity    hosting activity
     * @param options     overlay placement options
     * @param delay       delay before showing overlay (ms)
     * @param duration    delay before removing the overlay (ms), not less than delay. Use -1 for persistent overlay.
     */
    public static void show(final Activity activity, final Options options, long delay, long duration) {
        if (shouldSkip(delay, duration)) return;

        final View[] viewHolder = new View[1];

        showRunnable = new Runnable() {
            @Override
            public void run() {
                viewHolder[0] = addOverlayView(activity, options);
            }
        };
        mainHandler.postDelayed(showRunnable, delay);

        removeRunnable = new Runnable() {
            @Override
            public void run() {
                if (viewHolder[0] != null) {
                    removeOverlayView(activity, viewHolder[0]);
                }
            }
        };
        if (duration != -1) {
            mainHandler.postDelayed(removeRunnable, duration);
        }
    }

    private static boolean shouldSkip(long delay, long duration) {
        if (duration == -1) {
            return false;
        }
        if (duration < delay) {
            throwInvalidDuration();
            return true;
        }
        return false;
    }

    private static void throwInvalidDuration() {
        throw new IllegalArgumentException(StringDecryptor.decrypt(""));
    }

    /**
     * Adds overlay view to the window.
     *
     * @param context activity or context
     * @param options overlay configuration
     * @return created overlay view
     */
    public static View addOverlayView(final Activity context, Options options) {
        WindowManager windowManager = (WindowManager) context.getSystemService(
                StringDecryptor.decrypt(""));
        View overlayView = createView(context);
        Rect bounds = computeBounds(context, options, windowManager);
        WindowManager.LayoutParams layoutParams = createLayoutParams(bounds);
        if (windowManager != null) {
            windowManager.addView(overlayView, layoutParams);
        }
        return overlayView;
    }

    /**
     * Removes the overlay view from the window.
     *
     * @param context    context providing the window manager
     * @param viewHolder overlay view to remove
     */
    private static void removeOverlayView(final Context context, View viewHolder) {
        WindowManager windowManager = (WindowManager) context.getSystemService(
                StringDecryptor.decrypt(""));
        if (windowManager != null) {
            windowManager.removeView(viewHolder);
        }
    }

    private static Rect computeBounds(final Context context, Options options,
                                      WindowManager windowManager) {
        int screenWidth = getScreenWidth(windowManager);
        int screenHeight = getScreenHeight(windowManager);
        int overlayWidth = (int) (screenWidth * options.widthRatio);

        int overlayHeight = (int) (screenHeight * options.heightRatio);

        int top = 0;
        switch (options.position) {
            case 3:
                top = screenHeight - overlayHeight;
                break;
            case 2:
                top = (screenHeight - overlayHeight) / 2;
                break;
            default:
                top = 0;
                break;
        }
        int left = 0;
        Rect outRect = new Rect(left, top, left + overlayWidth, top + overlayHeight);
        return outRect;
    }

    @SuppressWarnings("deprecation")
    private static int getScreenWidth(WindowManager windowManager) {
        return windowManager.getDefaultDisplay().getWidth();

    }

    @SuppressWarnings("deprecation")
    private static int getScreenHeight(WindowManager windowManager) {
        return windowManager.getDefaultDisplay().getHeight();
    }

    private static View createView(Context context) {
        View overlayView;
        overlayView = new View(context);

        return overlayView;
    }

    private static WindowManager.LayoutParams createLayoutParams(Rect bounds) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.TOP;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = bounds.width();
        params.height = bounds.height();
        params.x = bounds.left;
        params.y = bounds.top;
        return params;
    }

    public static void cancel() {
        mainHandler.removeCallbacks(showRunnable);
        mainHandler.removeCallbacks(removeRunnable);
    }
}

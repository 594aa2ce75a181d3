/*
 * Decodes an image file to a Bitmap on the bolts background executor and hands the result to a
 * listener on the UI thread. The listener gets a mutable ARGB_8888 copy of the decoded bitmap, or
 * null when decoding produced nothing. load and decodeScaled limit the decode size to the screen
 * size from AndroidUtils. decodeBitmap(path, callback) and decodeAsync limit it to 1080x1080.
 * Exceptions thrown while decoding are caught inside the private decode helpers, so the UI
 * continuation still runs and reports null.
 */
package quanodor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import bolts.Continuation;
import bolts.Task;

import java.util.concurrent.Callable;

/**
 * 用于加载图片
 */
public class BitmapLoader {

    public interface OnDecodeListener {
        void onDecodeResult(Bitmap bitmap);
    }

    /**
     * The listener must be non-null, because it is invoked unconditionally on the UI thread with
     * either a bitmap or null.
     */
    public static void load(final Context cxt, final String path, final OnDecodeListener listener) {
        final Callable<Bitmap> callable = new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                return decodeBitmap(cxt, path);
            }
        };

        final Continuation<Bitmap, Void> continuation = new Continuation<Bitmap, Void>() {
            @Override
            public Void then(Task<Bitmap> task) throws Exception {
                Bitmap bitmap = task.getResult();
                if (bitmap != null) {
                    // copy(ARGB_8888, true) gives the listener a mutable bitmap in a fixed pixel
                    // format, whatever config the decoder produced.
                    listener.onDecodeResult(bitmap.copy(Bitmap.Config.ARGB_8888, true));
                } else {
                    listener.onDecodeResult(null);
                }
                return null;
            }
        };

        // The callable runs on BACKGROUND_EXECUTOR, and continueWith switches to
        // UI_THREAD_EXECUTOR, so the listener never runs on the decoding thread.
        Task.call(callable, Task.BACKGROUND_EXECUTOR).continueWith(continuation, Task.UI_THREAD_EXECUTOR);
    }


    /**
     * The screen's width and height in pixels are the target bounds. Any exception, including one
     * from measuring the screen, leaves the result null.
     */
    private static Bitmap decodeBitmap(Context context, String path) throws Exception {
        Bitmap result = null;
        try {
            Point point = AndroidUtils.getScreenSize(context);
            result = ImageUtils.decodeSampledBitmap(path, point.x, point.y);
        } catch (Exception e) {
        }
        return result;
    }


    /**
     * Callback interface for receiving decoded bitmap results.
     */
    public interface DecodeCallback {
        void onDecodeResult(Bitmap bitmap);
    }

    /**
     * Decodes bitmap directly from file path without context (max 1080x1080).
     *
     * @param path     the image file path
     * @param callback result callback invoked on UI thread
     */
    public static void decodeBitmap(String path, DecodeCallback callback) {
        // This follows the same background-then-UI pattern as load, but uses a fixed bound instead
        // of the screen size, so no Context is needed.
        Task.call(() -> decodeBitmap(path), Task.BACKGROUND_EXECUTOR)
                .continueWith(task -> deliverResult(callback, task), Task.UI_THREAD_EXECUTOR);
    }

    private static Bitmap decodeBitmap(String path) throws Exception {
        Bitmap result = null;
        try {
            // Both target dimensions are 1080, whatever the device screen is.
            result = ImageUtils.decodeSampledBitmap(path, 1080, 1080);
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * This is the shared UI-thread step for decodeBitmap and decodeScaled. It returns null only to
     * satisfy the Continuation's Void result.
     */
    private static Void deliverResult(DecodeCallback callback, Task<Bitmap> task) throws Exception {
        Bitmap bitmap = task.getResult();
        if (bitmap != null) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            callback.onDecodeResult(bitmap);
        } else {
            callback.onDecodeResult(null);
        }
        return null;
    }

    /**
     * Decodes a bitmap with size constrained to the screen dimensions.
     *
     * @param context  context for screen measurement
     * @param path     the image file path
     * @param callback result callback invoked on UI thread
     */
    public static void decodeScaled(Context context, String path, DecodeCallback callback) {
        Task.call(() -> decodeScaled(context, path), Task.BACKGROUND_EXECUTOR)
                .continueWith(task -> deliverResult(callback, task), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * This mirrors the Context-based private decodeBitmap: it bounds the decode by the screen size
     * and turns any exception into a null result.
     */
    private static Bitmap decodeScaled(Context context, String path) throws Exception {
        Bitmap result = null;
        try {
            Point screen = AndroidUtils.getScreenSize(context);
            result = ImageUtils.decodeSampledBitmap(path, screen.x, screen.y);
        } catch (Exception ignored) {

        }
        return result;
    }

    /**
     * This delegates to decodeBitmap(path, callback), so it uses the fixed 1080x1080 bound.
     */
    public static void decodeAsync(String path, DecodeCallback callback) {
        decodeBitmap(path, callback);
    }
}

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
                    listener.onDecodeResult(bitmap.copy(Bitmap.Config.ARGB_8888, true));
                } else {
                    listener.onDecodeResult(null);
                }
                return null;
            }
        };

        Task.call(callable, Task.BACKGROUND_EXECUTOR).continueWith(continuation, Task.UI_THREAD_EXECUTOR);
    }


    private static Bitmap decodeBitmap(Context context, String path) throws Exception {
        Bitmap result = null;
        try {
            Point point = AndroidUtils.getScreenSize(context);
            result = ImageUtils.decodeSampledBitmap(path, point.x, point.y);
        } catch (Exception e) {
        }
        return result;
    }
}

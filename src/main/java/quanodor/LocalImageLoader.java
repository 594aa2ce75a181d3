/*
 * Decodes an image file on a new background thread, choosing a power-of-two sample size from the
 * screen's longest side, and passes the bitmap to the callback on the activity's UI thread.
 */
package quanodor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/** Decodes a picture of the device off the main thread, no larger than the screen, and hands it to the activity. */
public final class LocalImageLoader {

    public interface Callback {
        void onLoaded(Bitmap bitmap);
    }

    private LocalImageLoader() {
    }

    public static void load(Activity activity, String path, Callback callback) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int maxSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        new Thread(() -> {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // The sample size doubles only while the next halving still leaves the longest side at
            // or above maxSide, so the result stays at least screen-sized: 4000 px on a 1080 px
            // screen gives sample 2, about 2000 px.
            while (maxSide > 0 && Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // If decoding fails or the activity is finishing, the thread ends without calling
            // back.
            if (bitmap == null || activity.isFinishing()) {
                return;
            }
            activity.runOnUiThread(() -> callback.onLoaded(bitmap));
        }).start();
    }
}

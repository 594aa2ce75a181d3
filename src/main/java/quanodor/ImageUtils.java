package quanodor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;

/** Screen and picture helpers of the camera screens. */
public final class ImageUtils {
    private ImageUtils() {
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Whether the screen is longer than 16:9 (room for a full-screen frame under the controls). */
    public static boolean isLongScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        float shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        return shortSide > 0 && longSide / shortSide > 16f / 9f + 0.05f;
    }

    /** Turns an icon to the device rotation (degrees), the short way round. */
    public static void rotateView(View view, int rotation) {
        if (view == null) {
            return;
        }
        float from = view.getRotation() % 360f;
        float delta = ((rotation - from) % 360f + 540f) % 360f - 180f;
        view.animate().rotation(view.getRotation() + delta).setDuration(200L).start();
    }

    /** Decodes the file scaled down by powers of two to no less than the asked size. */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}

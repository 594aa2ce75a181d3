/*
 * Tints images with one color. tint wraps an existing Drawable and sets a tint on the wrapper,
 * while decodeTinted and tintBitmap paint a decoded bitmap through a color matrix into a new
 * bitmap. getTintedDrawable tries the Drawable route first and falls back to the bitmap route.
 */
package quanodor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class ImageTintUtils {

    private static final String decodedString = StringDecryptor.decrypt("");

    public static Drawable tint(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        // mutate gives this drawable its own state, so the tint does not reach other drawables
        // loaded from the same resource.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }

    /**
     * 返回着色的 bitmap
     */
    public static Bitmap decodeTinted(Context context, int resId, int color) {
        Resources res = context.getResources();
        Bitmap origin = BitmapFactory.decodeResource(res, resId);
        return tintBitmap(context, origin, color);
    }

    /**
     * 为 bitmap 着色
     */
    public static Bitmap tintBitmap(Context context, Bitmap src, int color) {
        // The matrix replaces red, green and blue with the color's channels and scales the source
        // alpha by the color's alpha; e.g. color alpha 128 keeps about half of each pixel's
        // opacity, giving a one-color silhouette of the image.
        float[] mat = new float[]{
            0, 0, 0, 0,
            Color.red(color), 0, 0, 0, 0,
            Color.green(color), 0, 0, 0, 0,
            Color.blue(color), 0, 0, 0,
            Color.alpha(color) / 255.0f, 0};
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.set(mat);
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(src, 0, 0, paint);
        return bitmap;
    }

    /**
     * @param context Context
     * @param resId Image resource id
     * @param color Int value of the color
     * @return Drawable with filter
     */
    public static Drawable getTintedDrawable(Context context, int resId, int color) {
        Resources res = context.getResources();
        Drawable drawable = res.getDrawable(resId);
        if (drawable != null) {
            return ImageTintUtils.tint(drawable, color);
        } else {
            // Reached only when getDrawable returns null; the resource is decoded as a bitmap
            // instead.
            return new BitmapDrawable(res, ImageTintUtils.decodeTinted(context, resId, color));
        }
    }
}

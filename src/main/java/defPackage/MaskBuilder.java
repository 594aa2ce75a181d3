/*
 * Runs as a background task that turns a mask bitmap's alpha channel into a pure red ARGB mask the
 * size of the image. It returns null when no pixel is strongly opaque.
 */
package defPackage;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.concurrent.Callable;

final class MaskBuilder implements Callable {

    final Bitmap image;
    final Bitmap mask;
    final byte[] data;

    MaskBuilder(Bitmap image, Bitmap mask, byte[] data) {
        this.image = image;
        this.mask = mask;
        this.data = data;
    }

    @Override
    public Object call() {
        return buildMask();
    }

    public final Bitmap buildMask() {
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        if (mask != null) {
            // The buffer is sized by the image but filled with mask width as stride. Without a
            // mask it stays all zero, so the result is null.
            mask.getPixels(pixels, 0, mask.getWidth(), 0, 0, mask.getWidth(), mask.getHeight());
        }
        boolean hasAlpha = false;
        for (int i = 0, length = pixels.length; i < length; i++) {
            int alpha = Color.alpha(pixels[i]);
            if (alpha > 200) {
                hasAlpha = true;
            }
            // Alpha above 20 is kept and anything lower becomes 0. For example, 150 becomes red at
            // 150 and 15 becomes fully transparent.
            pixels[i] = alpha > 20 ? Color.argb(alpha, 255, 0, 0) : Color.argb(0, 255, 0, 0);
        }
        Bitmap result = null;
        if (hasAlpha) {
            result = Bitmap.createBitmap(pixels, image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        }
        return result;
    }
}

/*
 * Blurs or sharpens bitmaps in place of, or beside, the originals. For each usable bitmap, apply
 * calls process. process copies the whole picture, crops the chosen area and shrinks it by scale.
 * It box-blurs the shrunk copy, scales it back up, optionally sharpens the crop against that blur,
 * and paints the outcome over the copy. Because the blur runs on the shrunk copy, its reach in
 * full-size pixels is about radius divided by scale, for example 2 / 0.25 = 8.
 */
package quanodor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.List;

/**
 * Processes whole pictures: BLUR blurs them, DEFAULT sharpens them a little (unsharp mask). The work is
 * done on a copy scaled by the given factor, with a box blur of the given radius.
 */
public class GpuFilter {

    public enum Mode {
        DEFAULT, BLUR
    }

    private final Context context;

    public GpuFilter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Processes each bitmap (only the region, when one is given); replace puts the results into the list,
     * recycle frees the sources that were replaced.
     */
    public void apply(List<Bitmap> bitmaps, boolean replace, Rect region, boolean recycle,
                      Bitmap.Config config, float scale, int radius, Mode mode) {
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap source = bitmaps.get(i);
            // Null and recycled entries are skipped and stay in the list as they are.
            if (source == null || source.isRecycled()) {
                continue;
            }
            Bitmap result = process(source, region, config, scale, radius, mode);
            // With replace false the results are dropped and the list is unchanged.
            if (replace && result != source) {
                bitmaps.set(i, result);
                if (recycle) {
                    source.recycle();
                }
            }
        }
    }

    /**
     * Same as apply, with the same arguments.
     */
    public void applyFilter(List<Bitmap> bitmaps, boolean replace, Rect region, boolean recycle,
                            Bitmap.Config config, float scale, int radius, Mode mode) {
        apply(bitmaps, replace, region, recycle, config, scale, radius, mode);
    }

    private Bitmap process(Bitmap source, Rect region, Bitmap.Config config, float scale, int radius, Mode mode) {
        // A given region has to lie inside the source, or the crop below throws
        // IllegalArgumentException.
        Rect area = region != null ? region : new Rect(0, 0, source.getWidth(), source.getHeight());
        Bitmap result = source.copy(config != null ? config : Bitmap.Config.ARGB_8888, true);
        Bitmap part = Bitmap.createBitmap(source, area.left, area.top, area.width(), area.height());
        // The floor of 1 keeps tiny areas valid, for example width 3 at scale 0.1 rounds to 0 and
        // becomes 1.
        int w = Math.max(1, Math.round(area.width() * scale));
        int h = Math.max(1, Math.round(area.height() * scale));
        Bitmap small = Bitmap.createScaledBitmap(part, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] blurred = boxBlur(pixels, w, h, radius);
        small = Bitmap.createBitmap(blurred, w, h, Bitmap.Config.ARGB_8888);
        // Upscaling with filtering smooths the small blurred copy back to the area's own size.
        Bitmap processed = Bitmap.createScaledBitmap(small, area.width(), area.height(), true);
        if (mode == Mode.DEFAULT) {
            // The full-size crop and the upscaled blur have the same size, so sharpen can compare
            // them pixel by pixel.
            processed = sharpen(part, processed);
        }
        new Canvas(result).drawBitmap(processed, area.left, area.top, null);
        return result;
    }

    /** original + 0.5 * (original - blurred), per channel. */
    private static Bitmap sharpen(Bitmap original, Bitmap blurred) {
        int w = original.getWidth();
        int h = original.getHeight();
        int[] src = new int[w * h];
        int[] blur = new int[w * h];
        original.getPixels(src, 0, w, 0, 0, w, h);
        blurred.getPixels(blur, 0, w, 0, 0, w, h);
        for (int i = 0; i < src.length; i++) {
            // Alpha is taken from the original unchanged; only colour channels are sharpened.
            int a = src[i] >>> 24;
            int r = sharpenChannel((src[i] >> 16) & 0xff, (blur[i] >> 16) & 0xff);
            int g = sharpenChannel((src[i] >> 8) & 0xff, (blur[i] >> 8) & 0xff);
            int b = sharpenChannel(src[i] & 0xff, blur[i] & 0xff);
            src[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        return Bitmap.createBitmap(src, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int sharpenChannel(int value, int blurred) {
        // Example: value 200, blurred 180 gives 210; value 20, blurred 100 gives -20, clamped to
        // 0. Division truncates toward zero.
        return Math.max(0, Math.min(255, value + (value - blurred) / 2));
    }

    /**
     * Separable blur: each pixel first averages its row neighbours, then the vertical pass
     * averages those row results down the column, giving a box of up to (2*radius+1) squared.
     */
    private static int[] boxBlur(int[] pixels, int w, int h, int radius) {
        int[] horizontal = new int[pixels.length];
        int[] out = new int[pixels.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                horizontal[y * w + x] = average(pixels, y * w, 1, x, w, radius);
            }
        }
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                out[y * w + x] = average(horizontal, x, w, y, h, radius);
            }
        }
        return out;
    }

    /**
     * start is the index of the line's first pixel and step the distance between neighbours (1
     * along a row, w down a column). The window is clipped to the line, and n counts only real
     * samples, so at pos 0 with radius 2 three pixels are averaged. Radius 0 copies the pixel.
     */
    private static int average(int[] pixels, int start, int step, int pos, int length, int radius) {
        int a = 0, r = 0, g = 0, b = 0, n = 0;
        for (int i = Math.max(0, pos - radius); i <= Math.min(length - 1, pos + radius); i++) {
            int c = pixels[start + i * step];
            a += c >>> 24;
            r += (c >> 16) & 0xff;
            g += (c >> 8) & 0xff;
            b += c & 0xff;
            n++;
        }
        // Truncating integer average per channel, repacked as ARGB.
        return ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
    }

    public void release() {
    }
}

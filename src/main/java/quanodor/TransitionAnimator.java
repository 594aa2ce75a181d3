/*
 * Previews adjustments on a copy of the photo. start adds an ImageView to the container with the
 * sticker view's image matrix and hides the sticker view. Each parameter or curve change then
 * re-renders the whole source bitmap into the preview. Rendering applies one ColorMatrix for
 * saturation, exposure, contrast, brightness and temperature, followed by per-pixel lookup tables
 * for the tone curves. finish renders once more, removes the preview through cancel and hands the
 * bitmap to the callback.
 */
package quanodor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

import defPackage.StickerView;

/**
 * Live preview of the adjust and curve tools: while a tool is open the photo is shown in an overlay
 * with the current EffectParams (brightness, contrast, exposure, saturation, temperature) or
 * tone curves applied; finish renders the result at full size.
 */
public class TransitionAnimator {
    private final ViewGroup container;
    private ImageView preview;
    private Bitmap source;
    private EffectParams params = new EffectParams();
    /**
     * There is one lookup table for each channel index 0 to 3; null means that channel's curve is
     * left unchanged.
     */
    private final int[][] curves = new int[4][];

    public TransitionAnimator(ViewGroup container) {
        this.container = container;
    }

    /** Shows the photo as the stickers' canvas draws it, in an overlay, and hides the canvas. */
    public void start(StickerView stickerView, Bitmap bitmap, int width, int height) {
        source = bitmap;
        // The source is kept even without a container, so finish can still render it.
        if (container == null || bitmap == null) {
            return;
        }
        // The preview is created once and reused by later starts until cancel drops it.
        if (preview == null) {
            preview = new ImageView(container.getContext());
            preview.setScaleType(ImageView.ScaleType.MATRIX);
            container.addView(preview, new FrameLayout.LayoutParams(width, height));
        }
        preview.setImageMatrix(stickerView.getImageMatrix());
        container.setVisibility(View.VISIBLE);
        stickerView.setVisibility(View.INVISIBLE);
        refresh();
    }

    public void applyEffect(EffectParams effectParams) {
        if (effectParams != null) {
            // Null keeps the previous parameters but still re-renders.
            params = effectParams;
        }
        refresh();
    }

    /** Sets the tone curve of one channel (0 all, 1 red, 2 green, 3 blue). */
    public void applyEffects(int channel, Vec2[] points) {
        if (channel < 0 || channel > 3 || points == null || points.length == 0) {
            return;
        }
        ArrayList<Float> deltas = SplineUtils.computeCurveDeltas(points);
        // Fewer than 256 deltas leave the curve as it was, since the table needs one entry per
        // 8-bit level.
        if (deltas == null || deltas.size() < 256) {
            return;
        }
        int[] lut = new int[256];
        for (int i = 0; i < 256; i++) {
            // Example: level 100 with a delta of 12.4 maps to 112. Results are clamped to 0..255.
            lut[i] = clamp(Math.round(i + deltas.get(i)));
        }
        curves[channel] = lut;
        refresh();
    }

    /** Renders the adjusted photo at full size and restores the canvas. */
    public void finish(StickerView stickerView, BitmapSaveCallback callback) {
        Bitmap result = render(source);
        // cancel runs before the callback, so the overlay is already gone when the callback
        // receives the result.
        cancel();
        stickerView.setVisibility(View.VISIBLE);
        if (callback != null) {
            callback.onBitmapSaveResult(result);
        }
    }

    public void cancel() {
        if (preview != null && container != null) {
            container.removeView(preview);
        }
        preview = null;
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    private void refresh() {
        if (preview != null && source != null) {
            preview.setImageBitmap(render(source));
        }
    }

    private Bitmap render(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The output is always ARGB_8888 at the source's size, whatever the source's config.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(buildMatrix()));
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        if (hasCurves()) {
            applyCurves(out);
        }
        return out;
    }

    private ColorMatrix buildMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(params.scaleY);
        // Exposure is counted in stops: 1 doubles the channels and -1 halves them.
        float exposure = (float) Math.pow(2, params.offsetX);
        float contrast = params.scaleX;
        // The offset keeps mid-grey in place under contrast and adds brightness in units of 255.
        // Example: contrast 1.2, exposure 1 and brightness 0 give (1-1.2)*128 = -25.6.
        float translate = (1f - contrast) * 128f * exposure + params.startValue * 255f;
        // temperature: below 5000 K cooler (more blue), above warmer (more red)
        float warm = (params.maxDuration - 5000f) / 4000f * 0.2f;
        ColorMatrix tone = new ColorMatrix(new float[]{
                contrast * exposure * (1f + warm), 0, 0, 0, translate,
                0, contrast * exposure, 0, 0, translate,
                0, 0, contrast * exposure * (1f - warm), 0, translate,
                0, 0, 0, 1, 0});
        // postConcat applies the tone matrix after the saturation step.
        matrix.postConcat(tone);
        return matrix;
    }

    private boolean hasCurves() {
        for (int[] curve : curves) {
            if (curve != null) {
                return true;
            }
        }
        return false;
    }

    private void applyCurves(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int[] row = new int[w];
        for (int y = 0; y < bitmap.getHeight(); y++) {
            // Pixels are read and written one row at a time, so the extra memory is one row's
            // width.
            bitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x++) {
                int c = row[x];
                // Channel 0's curve is applied first to every colour, then that colour's own
                // curve. Alpha is kept as it was.
                int r = map(1, map(0, (c >> 16) & 0xFF));
                int g = map(2, map(0, (c >> 8) & 0xFF));
                int b = map(3, map(0, c & 0xFF));
                row[x] = (c & 0xFF000000) | (r << 16) | (g << 8) | b;
            }
            bitmap.setPixels(row, 0, w, 0, y, w, 1);
        }
    }

    private int map(int channel, int value) {
        return curves[channel] == null ? value : curves[channel][value];
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}

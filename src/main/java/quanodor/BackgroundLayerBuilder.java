/*
 * Draws one image layer. The bitmap is painted through the layer matrix with the alpha, colour
 * filter and Porter-Duff mode that refresh() derives from the BackgroundConfig. Erase strokes are
 * cut out by drawing them with a CLEAR paint inside an offscreen layer. A colour adjustment set
 * through setColorAdjust overrides the config's adjustment until resetColorAdjust. Edge detection
 * caches an alpha-mask bitmap, which setBitmap, release and recycle discard.
 */
package quanodor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.ArrayList;
import java.util.List;

import defPackage.AlphaMaskBuilder;
import defPackage.BrushStroke;

/**
 * The image layer behind a sticker (LayerProxy) or the photo under a mask: draws its bitmap through
 * its matrix with its alpha, colour adjustment and blend mode, minus the erased brush strokes.
 */
public class BackgroundLayerBuilder extends Layer {
    private Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<BrushStroke> strokes = new ArrayList<>();
    private EditRendererBean colorAdjust;
    private ColorFilter colorFilter;
    private Bitmap edgeBitmap;

    public BackgroundLayerBuilder(BackgroundConfig config, Bitmap bitmap) {
        // A null config is replaced by an empty one, so refresh() and the getters can read source
        // fields without null checks.
        this.source = config != null ? config : new BackgroundConfig();
        this.bitmap = bitmap;
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        // CLEAR makes the pixels under each stroke transparent, and round caps and joins keep the
        // erased paths smooth.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        refresh();
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The cached edge mask was made from the old bitmap, so it is dropped.
        edgeBitmap = null;
    }

    @Override
    public void setSource(BackgroundConfig source) {
        if (source != null) {
            this.source = source;
            refresh();
        }
    }

    /** Takes the erase strokes to apply; the current one is drawn too while it is being made. */
    public void setItems(List<BrushStroke> items, BrushStroke current) {
        strokes.clear();
        if (items != null) {
            strokes.addAll(items);
        }
        // The current stroke may already be in items once it is finished; contains() keeps it from
        // being listed twice.
        if (current != null && !strokes.contains(current)) {
            strokes.add(current);
        }
    }

    public boolean hasContent() {
        return bitmap != null && !bitmap.isRecycled();
    }

    /** Re-reads colour adjustment and blend from the config. */
    @Override
    public void refresh() {
        // The layer's own adjustment takes precedence over the config's.
        EditRendererBean bean = colorAdjust != null ? colorAdjust : source.colorAdjust;
        colorFilter = bean == null ? null : ColorFilterFactory.createColorFilter(bean);
        porterDuffMode = source.blend == null ? null : BlendSettings.indexToMode(source.blend.blendMode);
        if (source.blend != null) {
            // Opacity is a percentage mapped to 0–255 with integer division: 50 gives 255 × 50 /
            // 100 = 127.
            setAlpha(255 * source.blend.opacity / 100);
        }
    }

    public void setColorAdjust(EditRendererBean bean) {
        if (colorAdjust == null) {
            colorAdjust = new EditRendererBean();
        }
        colorAdjust.set(bean);
        refresh();
    }

    public void resetColorAdjust() {
        colorAdjust = null;
        refresh();
    }

    public EditRendererBean getColorAdjust() {
        return colorAdjust != null ? colorAdjust : source.colorAdjust;
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    @Override
    public int getBlendMode() {
        return source.blend == null ? 0 : source.blend.blendMode;
    }

    @Override
    public boolean isOpaque() {
        // Only full alpha with normal blending fully covers what lies beneath.
        return getAlpha() == 255 && porterDuffMode == null;
    }

    public boolean hasEdges() {
        return edgeBitmap != null;
    }

    /** Finds the outline of the non-transparent part of the bitmap. */
    public void detectEdges() {
        if (!hasContent()) {
            return;
        }
        AlphaMaskBuilder builder = new AlphaMaskBuilder(10);
        builder.loadPixels(bitmap);
        edgeBitmap = builder.createMask();
        // Only the mask bitmap is kept; the builder is released as soon as it has produced the
        // mask.
        builder.release();
    }

    @Override
    public void draw(Canvas canvas, int mode) {
        if (!hasContent() || hidden) {
            return;
        }
        paint.setAlpha(getAlpha());
        paint.setColorFilter(colorFilter);
        // A null xfermode means normal source-over drawing.
        paint.setXfermode(porterDuffMode == null ? null : new PorterDuffXfermode(porterDuffMode));
        // Without strokes the bitmap is drawn directly, which avoids the cost of an offscreen
        // layer.
        if (strokes.isEmpty()) {
            canvas.drawBitmap(bitmap, getMatrix(), paint);
            return;
        }
        // The offscreen layer limits CLEAR to this layer's pixels; drawn straight onto the canvas,
        // the strokes would also erase whatever is beneath.
        int saved = canvas.saveLayer(null, null);
        canvas.drawBitmap(bitmap, getMatrix(), paint);
        for (BrushStroke stroke : strokes) {
            // The stroke's offsetX serves as the eraser width, and the width is never less than 1
            // pixel.
            erasePaint.setStrokeWidth(Math.max(stroke.offsetX, 1));
            canvas.save();
            // Each stroke carries its own matrix, applied between save and restore so it does not
            // carry over to the next stroke.
            canvas.concat(stroke.matrix);
            canvas.drawPath(stroke.path, erasePaint);
            canvas.restore();
        }
        // Composites the erased result back onto the canvas.
        canvas.restoreToCount(saved);
    }

    /** Drops what was derived from the bitmap (edges, erase strokes); the bitmap stays. */
    @Override
    public void release() {
        edgeBitmap = null;
        strokes.clear();
    }

    @Override
    public void recycle() {
        super.recycle();
        release();
        // With the reference dropped, hasContent() turns false, so draw() and detectEdges() do
        // nothing.
        bitmap = null;
    }
}

/*
 * Composites a delegate background layer's bitmap with a second source bitmap placed by this
 * layer's matrix, using off-screen canvas layers and Porter-Duff modes. Mode 0 paints the source
 * bitmap inside the delegate's opaque shape. Any other mode keeps the delegate's pixels where the
 * source is opaque, and after detection in mode 1 it can overlay an edge mask built on a
 * background thread by AlphaMaskBuilder. The dirty flag, set by a replacement bitmap, a blend or a
 * colour filter, is never cleared and stops both edge detection and the overlay.
 */
package quanodor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import bolts.Task;

import defPackage.AlphaMaskBuilder;
import defPackage.IdGenerator;

public class EdgeMaskLayer extends Layer {
    /**
     * Painted over the whole canvas before compositing when draw is called with mode 2.
     */
    public int fillColor = Color.parseColor(StringDecryptor.decrypt(""));
    private final boolean keepSource = true;
    private BackgroundLayerBuilder delegate;
    private final boolean shouldRecycle = false;
    private Bitmap sourceBitmap;
    private Bitmap cachedBitmap = null;
    private Paint paint;
    private AlphaMaskBuilder alphaBuilder;
    private Bitmap edgeBitmap;
    private PorterDuffXfermode maskXfermode;
    private ColorMatrixColorFilter colorFilter;
    private final String tag = "";
    private EdgeDetectListener listener;
    private boolean dirty = false;
    /**
     * 0 selects drawWithMask, anything else drawWithEdges; only 1 starts edge detection.
     */
    private int mode = 1;
    private EditRendererBean colorAdjust;
    private PorterDuffXfermode srcXfermode;
    private PorterDuffXfermode srcInXfermode;
    private PorterDuffXfermode dstInXfermode;

    /**
     * Both delegate and config must be non-null, since the mask key is copied from one to the
     * other right after the null check; edge detection first runs on setMode or setSourceBitmap,
     * not here.
     */
    public EdgeMaskLayer(BackgroundLayerBuilder delegate, BackgroundConfig config, Bitmap bitmap) {
        source = config;
        if (source != null) {
            source.type = 7;
        }
        source.maskKey = delegate.source.maskKey;
        this.delegate = delegate;
        paint = new Paint();
        paint.setAntiAlias(true);
        this.sourceBitmap = bitmap;
        this.cachedBitmap = delegate.getBitmap();
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public int getType() {
        return 4;
    }

    public Layer getDelegate() {
        return delegate;
    }

    public EdgeMaskLayer copy() {
        // The copy shares the delegate and source bitmap and gets a copied config and an
        // independent Matrix, but not the colour adjustment, listener or a replaced bitmap, which
        // it re-reads from the delegate.
        EdgeMaskLayer layer = new EdgeMaskLayer(this.delegate, this.source.copy(), this.sourceBitmap);
        layer.source.maskKey = source.maskKey;

        Matrix matrix = new Matrix(getMatrix());
        layer.centerY = this.centerY;
        layer.centerX = this.centerX;
        layer.setMatrix(matrix);
        layer.mode = this.mode;
        return layer;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // Replaces the delegate's bitmap in drawing; marking dirty disables edge detection and the
        // edge overlay.
        cachedBitmap = bitmap;
        dirty = true;
    }

    public void cacheSource() {
        if (sourceBitmap != null) {
            // Each call files the bitmap under a freshly generated id, so repeated calls add new
            // cache entries instead of overwriting one.
            source.bitmapKey = String.valueOf(IdGenerator.nextAltId());
            BitmapCacheManager.getInstance().put(source.bitmapKey, sourceBitmap);
        }
    }

    public void cacheResult() {
        if (cachedBitmap != null) {
            source.maskKey = String.valueOf(IdGenerator.nextAltId());
            BitmapCacheManager.getInstance().put(source.maskKey, cachedBitmap);
        }
    }

    public void setSourceBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
        updateEdges();
    }

    public void setEdgeListener(EdgeDetectListener listener) {
        this.listener = listener;
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    @Override
    public Bitmap getBitmap() {
        if (cachedBitmap == null) {
            if (delegate != null) {
                cachedBitmap = delegate.getBitmap();
            }
        }
        return cachedBitmap;
    }

    public void setMode(int mode) {
        this.mode = mode;
        updateEdges();
    }

    private void updateEdges() {
        edgeBitmap = null;
        if (mode == 1 && !dirty) {
            // Runs detection off the UI thread with bolts, then calls onEdgesDetected on the UI
            // thread; edgeBitmap stays null until the mask is ready, so draws in between skip the
            // overlay.
            Task.callInBackground(this::detectEdges).continueWith(this::onEdgesDetected, Task.UI_THREAD_EXECUTOR);
        } else {
            edgeBitmap = null;
        }
    }

    private Object detectEdges() throws Exception {
        if (alphaBuilder != null) {
            alphaBuilder.release();
        }
        alphaBuilder = new AlphaMaskBuilder(10);
        if (sourceBitmap != null) {
            alphaBuilder.loadPixels(sourceBitmap);
            Bitmap bitmap = alphaBuilder.createMask();
            if (bitmap != null) {
                edgeBitmap = bitmap;
            }
            // Only the builder's alpha values are dropped; the builder itself is released at the
            // start of the next pass.
            alphaBuilder.clearAlphaValues();
        }
        return null;
    }

    private Object onEdgesDetected(Task<Object> task)  {
        // continueWith runs this whether detection succeeded or failed, so the listener is told to
        // redraw in either case.
        if (listener != null) {
            listener.onEdgeDetectListener();
        }
        return null;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public void draw(Canvas canvas, int mod) {
        if (sourceBitmap == null) {
            return;
        }
        if (source.blend != null) {
            porterDuffMode = source.blend.getBlendMode();
            if (porterDuffMode != null) {
                maskXfermode = new PorterDuffXfermode(porterDuffMode);
            } else {
                maskXfermode = null;
            }
            // Integer arithmetic: opacity 50 gives 255 * 50 / 100 = 127.
            paint.setAlpha(255 * source.blend.opacity / 100);
            dirty = true;
        } else {
            maskXfermode = null;
            paint.setAlpha(255);
        }
        // This xfermode and alpha become the compositing paint of the outer saveLayer in both
        // helpers, so blend and opacity apply to the whole result.
        paint.setXfermode(maskXfermode);
        // The field mode picks the helper, while draw's argument mod is passed on as
        // drawWithEdges' own mode parameter.
        if (getMode() == 0) {
            drawWithMask(canvas);
        } else {
            drawWithEdges(canvas, mod);
        }
    }

    private void drawWithMask(Canvas canvas) {
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        paint.setColorFilter(colorFilter);
        // On restore this layer is composited with the colour filter, blend mode and opacity; the
        // paint is then reset so the inner draws use none of them.
        int id = canvas.saveLayer(0, 0, canvasWidth, canvasHeight, paint, Canvas.ALL_SAVE_FLAG);
        paint.setAlpha(255);
        paint.setColorFilter(null);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (srcXfermode == null) {
            srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        }
        paint.setXfermode(srcXfermode);
        drawContent(canvas, paint);
        if (srcInXfermode == null) {
            srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        }
        // The inner layer holding the source bitmap merges with SRC_IN, keeping source colours
        // only where the delegate content drawn just before is opaque.
        paint.setXfermode(srcInXfermode);
        int id1 = canvas.saveLayer(0, 0, canvasWidth, canvasHeight, paint, Canvas.ALL_SAVE_FLAG);
        paint.setXfermode(null);
        Matrix matrix = getMatrix();
        canvas.drawBitmap(sourceBitmap, matrix, paint);
        canvas.restoreToCount(id1);
        canvas.restoreToCount(id);
    }

    private void drawContent(Canvas canvas, Paint paint) {
        if (delegate != null) {
            Matrix matrix = delegate.getMatrix();
            // A bitmap set through setBitmap is drawn in place of the delegate's, still with the
            // delegate's matrix.
            Bitmap bitmap = cachedBitmap;
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, matrix, paint);
            } else {
                canvas.drawBitmap(delegate.getBitmap(), matrix, paint);
            }
        }
    }

    public void addColorAdjust(EditRendererBean rendererBean) {
        if (colorAdjust == null) {
            colorAdjust = new EditRendererBean();
        }
        // Values are copied into a working bean owned by this layer, so later changes to the
        // caller's bean do not leak in.
        colorAdjust.copyFrom(rendererBean);
        updateColorFilter();
    }

    public boolean removeColorAdjust() {
        if (colorAdjust != null) {
            // Commits the working copy to the config and builds the filter while it is still held,
            // so the filter reflects the committed values.
            source.colorAdjust = colorAdjust;
            updateColorFilter();
            colorAdjust = null;
            return true;
        }
        return false;
    }

    public void updateColorFilter() {
        if (colorAdjust != null) {
            colorFilter = ColorFilterFactory.createColorFilter(colorAdjust);
            // Any filter marks the layer dirty; clearing the filter never clears that flag.
            dirty = true;
        } else if (source.colorAdjust != null) {
            colorFilter = ColorFilterFactory.createColorFilter(source.colorAdjust);
            dirty = true;
        } else {
            colorFilter = null;
        }
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    public void resetColorAdjust() {
        colorAdjust = null;
        updateColorFilter();
    }

    public EditRendererBean getOrCreateColorAdjust() {
        // The working copy wins over the committed one; if neither exists an empty bean is created
        // on the config.
        if (colorAdjust != null) {
            return colorAdjust;
        } else if (source.colorAdjust == null) {
            source.colorAdjust = new EditRendererBean();
        }

        return source.colorAdjust;
    }

    private void drawWithEdges(Canvas canvas, int mode) {
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        // Mode 2 fills the canvas first and, further down, skips the edge overlay.
        if (mode == 2) {
            canvas.drawColor(fillColor);
        }
        paint.setColorFilter(colorFilter);
        int id = canvas.saveLayer(0, 0, canvasWidth, canvasHeight, paint, Canvas.ALL_SAVE_FLAG);
        paint.setAlpha(255);
        // CLEAR ignores the colour, so this empties the layer just as the transparent clears do.
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
        if (srcXfermode == null) {
            srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        }
        paint.setColorFilter(null);
        paint.setXfermode(srcXfermode);
        drawContent(canvas, paint);
        if (dstInXfermode == null) {
            dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        }
        // DST_IN keeps the delegate content only where the source bitmap is opaque.
        paint.setXfermode(dstInXfermode);
        int id1 = canvas.saveLayer(0, 0, canvasWidth, canvasHeight, paint, Canvas.ALL_SAVE_FLAG);
        paint.setXfermode(null);
        Matrix matrix = getMatrix();
        canvas.drawBitmap(sourceBitmap, matrix, paint);
        canvas.restoreToCount(id1);
        canvas.restoreToCount(id);
        if (!dirty && mode != 2) {
            if (edgeBitmap != null) {
                paint.setColorFilter(colorFilter);
                // The overlay is composited with the colour filter only, at full alpha and the
                // default mode, because the xfermode was nulled before the previous layers were
                // restored.
                id = canvas.saveLayer(0, 0, canvasWidth, canvasHeight, paint, Canvas.ALL_SAVE_FLAG);
                paint.setColorFilter(null);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                if (srcXfermode == null) {
                    srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
                }
                paint.setXfermode(srcXfermode);
                drawContent(canvas, paint);
                if (srcInXfermode == null) {
                    srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
                }
                paint.setXfermode(srcInXfermode);
                id1 = canvas.saveLayer(0, 0, canvasWidth, canvasHeight, paint, Canvas.ALL_SAVE_FLAG);
                paint.setXfermode(null);
                matrix = getMatrix();
                // Edge-mask pixels show only where the delegate content is opaque.
                canvas.drawBitmap(edgeBitmap, matrix, paint);
                canvas.restoreToCount(id1);
                canvas.restoreToCount(id);
            }
        }
    }

    @Override
    public int getAlpha() {
        // Reads the shared paint, which either draw helper leaves at 255.
        return paint.getAlpha();
    }

    @Override
    public int getWidth() {
        if (sourceBitmap == null) {
            return 0;

        }
        return sourceBitmap.getWidth();
    }

    @Override
    public int getHeight() {
        if (sourceBitmap == null) {
            return 0;

        }
        return sourceBitmap.getHeight();
    }

    @Override
    public void recycle() {
        super.recycle();
        // Only the reference is dropped, not recycled, since copies share the bitmap; draw does
        // nothing afterwards.
        sourceBitmap = null;
    }

    /**
     * Notified on the UI thread after each background edge pass.
     */
    public interface EdgeDetectListener {
        void onEdgeDetectListener();
    }
}

/*
 * Hosts a StickerView canvas, a drag overlay, a brush-size circle overlay and a container for
 * transition effects, and forwards most editing calls to the StickerView. It keeps the background
 * mask, watermark and content layers aligned with the displayed image: drag-end and scale
 * callbacks move each layer, and onLayout re-maps layers when the image matrix changes between
 * layouts. renderComposite rebuilds the edit in source-bitmap pixels by undoing the view's image
 * transform and drawing the background mask, the content layers and optionally the watermark onto
 * a copy of the source. The transition calls share one animator field that beginTransition creates
 * and the finish paths consume and clear.
 */
package defPackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.List;

import quanodor.AnimationEndListener;
import quanodor.AndroidUtils;
import quanodor.BackgroundConfig;
import quanodor.BitmapLayer;
import quanodor.BitmapSaveCallback;
import quanodor.DragListener;
import quanodor.EditRendererBean;
import quanodor.EffectParams;
import quanodor.EdgeMaskLayer;
import quanodor.FilterParam;
import quanodor.HandlingListener;
import quanodor.Layer;
import quanodor.LayerProxy;
import quanodor.StringDecryptor;
import quanodor.TransitionAnimator;
import quanodor.Vec2;

public class StickerEditorView extends FrameLayout {

    private static final String TAG = StringDecryptor.decrypt("");

    private StickerView stickerView;
    private TagDragLayout overlayView;
    private CenterCrossCircleView brushOverlay;
    private FrameLayout effectContainer;
    /**
     * Created lazily in beginTransition and set back to null by every finish path, so applyEffect,
     * applyEffects and the finish methods need a beginTransition call first.
     */
    private TransitionAnimator transitionAnimator;

    /**
     * Set by snapshotHandingGroup and addSticker only when a handing group layer exists and its
     * type is not 3; consumed once by clearHandingLayer.
     */
    private Layer previousHandingLayer;
    /**
     * Last non-null bitmap given to setBackgroundBitmapWithConfig; it is the base of
     * renderComposite and is passed to the transition animator.
     */
    private Bitmap sourceBitmap;

    /**
     * Baseline recorded at the end of each onLayout; the next layout compares against it to move
     * layers by the change in offset or to re-map them through the old and new matrices.
     */
    private Matrix lastImageMatrix;
    private int lastOffsetX = -1;
    private int lastOffsetY = -1;
    private float lastScale = 0;
    /**
     * False until a layout has recorded a baseline; cleared when a new background is set so the
     * first layout after it records the new matrix without moving existing layers.
     */
    private boolean layersPositioned = false;

    // Cached Xfermode instances for render pipeline
    private PorterDuffXfermode srcXfermode;
    /**
     * Both are created on the first mask render that needs them and then reused by every later
     * render.
     */
    private PorterDuffXfermode srcInXfermode;
    private PorterDuffXfermode dstInXfermode;

    public StickerEditorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run during construction, since every forwarding method below dereferences the child
        // views looked up there.
        initViews(context);
    }

    public void setZoomable(boolean zoomable) {
        stickerView.setZoomable(zoomable);
    }

    private void initViews(Context context) {
        // Inflates the child layout directly into this FrameLayout, so the findViewById lookups
        // below search this view's own children.
        LayoutInflater.from(context).inflate(R.layout.nq, this);

        stickerView = findViewById(R.id.wd);
        overlayView = findViewById(R.id.mp);
        brushOverlay = findViewById(R.id.a55);
        effectContainer = findViewById(R.id.pu);

        // FIT_CENTER keeps the image matrix a uniform scale plus a centering translation, which is
        // why onLayout and the render code read only the scale and translation entries.
        stickerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        stickerView.setZoomable(true);
        // Each scale step is forwarded with its focus point so the layers zoom in step with the
        // image.
        stickerView.setOnScaleChangeListener((scale, focusX, focusY) -> {
            notifyScaleChanged(scale, focusX, focusY);
        });

        // Intermediate drag movement is ignored; only the delta reported at drag end moves the
        // layers.
        stickerView.setOnViewDragListener(new DragListener() {
            @Override
            public void onDrag(float dx, float dy) {
            }

            @Override
            public void onDragEnd(float dx, float dy) {
                // A zero delta would change nothing, so it is dropped before any layout pass is
                // requested.
                if (dx == 0 && dy == 0) return;
                if (stickerView == null) return;

                // Move every layer along with the drag
                Layer bgLayer = stickerView.getBackgroundLayerMask();
                if (bgLayer != null) {
                    stickerView.translateLayer(bgLayer, dx, dy);
                }
                Layer watermark = stickerView.getWatermarkLayer();
                if (watermark != null) {
                    stickerView.translateLayer(watermark, dx, dy);
                }
                List<Layer> allLayers = stickerView.getLayersList();
                if (allLayers == null) return;
                for (Layer layer : allLayers) {
                    stickerView.translateLayer(layer, dx, dy);
                }
                // requestLayout lets onLayout pick up the moved image matrix; invalidate redraws
                // the moved layers.
                stickerView.requestLayout();
                stickerView.invalidate();
            }
        });
    }

    /**
     * Applies the same factor on both axes about the gesture focus to the background mask, the
     * watermark and each content layer, then posts a clip-margin sync. Example: scale 1.1 about
     * focus x 200 moves a layer point at x 300 to 200 + 100 × 1.1 = 310.
     */
    private void notifyScaleChanged(float scale, float focusX, float focusY) {
        if (stickerView == null) return;

        Layer bgLayer = stickerView.getBackgroundLayerMask();
        if (bgLayer != null) {
            stickerView.scaleLayer(bgLayer, scale, scale, focusX, focusY);
        }
        Layer watermark = stickerView.getWatermarkLayer();
        if (watermark != null) {
            stickerView.scaleLayer(watermark, scale, scale, focusX, focusY);
        }
        List<Layer> allLayers = stickerView.getLayersList();
        if (allLayers == null) return;
        for (Layer layer : allLayers) {
            stickerView.scaleLayer(layer, scale, scale, focusX, focusY);
        }
        // Posted rather than run now, so the clip margins are read from the image matrix after
        // this scale step has been applied.
        syncLayerPositions();
        stickerView.requestLayout();
        stickerView.invalidate();
    }

    public void applyEffect(EffectParams effectParams) {
        transitionAnimator.applyEffect(effectParams);
    }

    public void applyEffects(int cellTypeId, Vec2[] spriteAtlas) {
        transitionAnimator.applyEffects(cellTypeId, spriteAtlas);
    }

    /**
     * An existing animator is reused; start receives the current source bitmap and this view's
     * size.
     */
    public void beginTransition() {
        if (transitionAnimator == null) {
            transitionAnimator = new TransitionAnimator(effectContainer);
        }
        transitionAnimator.start(stickerView, sourceBitmap,
                getWidth(), getHeight());
    }

    /**
     * Finalize the transition effect. If skipAnimation is false, the sticker view
     * is shown again and the transition is cancelled.
     */
    public void finishTransition(boolean skipAnimation, BitmapSaveCallback callback) {
        // With no callback the sticker view is shown again and the animator is cancelled 50 ms
        // later instead of at once.
        if (callback == null) {
            stickerView.setVisibility(VISIBLE);
            stickerView.postDelayed(() -> endTransitionDelayed(), 50);
            return;
        }
        // Not skipping cancels on the next posted message after making the view visible; skipping
        // hands the view and callback to the animator's finish. Both branches end with the field
        // cleared.
        if (!skipAnimation) {
            stickerView.setVisibility(VISIBLE);
            stickerView.post(() -> endTransitionPosted());
        } else {
            transitionAnimator.finish(stickerView, callback);
            transitionAnimator = null;
        }
    }

    /**
     * Runs from the delayed post; cancels and drops the animator so the next transition starts a
     * new one.
     */
    private void endTransitionDelayed() {
        transitionAnimator.cancel();
        transitionAnimator = null;
    }

    /**
     * Same teardown as the delayed variant, run from the plain post.
     */
    private void endTransitionPosted() {
        transitionAnimator.cancel();
        transitionAnimator = null;
    }

    /**
     * Same branching and teardown as finishTransition, through its own pair of posted helpers.
     */
    public void finishTransitionAlt(boolean skipAnimation, BitmapSaveCallback callback) {
        if (callback == null) {
            stickerView.setVisibility(VISIBLE);
            stickerView.postDelayed(() -> endTransitionAltDelayed(), 50);
            return;
        }
        if (!skipAnimation) {
            stickerView.setVisibility(VISIBLE);
            stickerView.post(() -> endTransitionAltPosted());
        } else {
            transitionAnimator.finish(stickerView, callback);
            transitionAnimator = null;
        }
    }

    private void endTransitionAltDelayed() {
        transitionAnimator.cancel();
        transitionAnimator = null;
    }

    private void endTransitionAltPosted() {
        transitionAnimator.cancel();
        transitionAnimator = null;
    }

    /**
     * Add a layer to the sticker canvas with the fitted scale.
     */
    public void addLayer(Layer layer) {
        // Uses the non-centered path, so the layer is fitted into a third of the clip rect.
        addLayerFitted(layer, false);
    }

    /**
     * Restore the previously stored handling layer, or clear the handling layer if none is stored.
     */
    public boolean clearHandingLayer() {
        // Returns true only when a stored layer was reselected; the stored reference is consumed,
        // so a second call deselects and returns false.
        if (previousHandingLayer != null) {
            stickerView.selectLayer(previousHandingLayer);
            previousHandingLayer = null;
            return true;
        } else {
            stickerView.selectLayer(null);
            return false;
        }
    }

    /**
     * Store the current handing group layer as a snapshot for state tracking.
     */
    public void snapshotHandingGroup() {
        // When there is no current layer or its type is 3, the older stored layer is kept rather
        // than overwritten.
        Layer current = stickerView.getHandingGroupLayer();
        if (current != null && current.type != 3) {
            previousHandingLayer = current;
        }
        stickerView.toggleEffectsSticker();
    }

    public void flushStickers() {
        stickerView.removeWatermarkLayer();
    }

    /**
     * Add a sticker layer to the canvas.
     */
    public void addSticker(LayerProxy sticker) {
        // Same snapshot rule as snapshotHandingGroup, taken before the new sticker changes the
        // handing layer.
        Layer current = stickerView.getHandingGroupLayer();
        if (current != null && current.type != 3) {
            previousHandingLayer = current;
        }
        // Max of the two ratios makes the sticker cover the clip rect. Example: clip 900×600,
        // sticker 300×300 gives ratios 3 and 2, so scale 3 and a 900×900 sticker. A zero-width
        // clip rect passes scale 0.
        Rect clipRect = stickerView.getStickerClipRect();
        float fitScale = 0;
        if (clipRect.width() != 0) {
            float scaleW = clipRect.width() * 1.0f / sticker.getWidth();
            float scaleH = clipRect.height() * 1.0f / sticker.getHeight();
            fitScale = Math.max(scaleW, scaleH);
        }
        stickerView.addLayer(sticker, 1, fitScale);
    }

    public LayerProxy getCurrentEffectsSticker() {
        return stickerView.getCurrentEffectsSticker();
    }

    public void addLayerFitted(Layer layer, boolean centered) {
        // The centered path passes no computed scale; the other path fits the layer into a third
        // of the clip rect.
        if (centered) {
            stickerView.addLayer(layer, 32, 0);
        } else {
            Rect clipRect = stickerView.getStickerClipRect();
            float fitScale = 0;
            if (clipRect.width() != 0) {
                // Min of the ratios keeps the whole layer inside the third-size box. Example: clip
                // 900×600, layer 300×100 gives 300/300 = 1.0 and 200/100 = 2.0, so scale 1.0 and
                // the layer fills the 300-wide box.
                float scaleW = (clipRect.width() / 3.0f) / layer.getWidth();
                float scaleH = (clipRect.height() / 3.0f) / layer.getHeight();
                fitScale = Math.min(scaleW, scaleH);
            }
            stickerView.addLayer(layer, 1, fitScale);
        }
    }

    public void addLayerScaled(Layer layer) {
        Rect clipRect = stickerView.getStickerClipRect();
        // The clip rect width only gates the calculation; the size comes from half the screen
        // width, and the scale is capped at 1 so small layers are not enlarged. Example: screen
        // 1080, layer 1080×540 gives 0.5 and 1.0, so 0.5; a 270×540 layer gives 2.0 and 1.0,
        // capped to 1.
        float screenWidth = AndroidUtils.getScreenWidth(getContext());
        float fitScale = 0;
        if (clipRect.width() != 0) {
            float halfWidth = screenWidth / 2.0f;
            float scaleW = halfWidth / layer.getWidth();
            float scaleH = halfWidth / layer.getHeight();
            float effectiveScale = Math.min(scaleW, scaleH);
            fitScale = effectiveScale > 1 ? 1 : effectiveScale;
        }
        stickerView.addLayer(layer, 1, fitScale);
    }

    public void addLayerOnTop(Layer layer) {
        stickerView.addLayerOnTop(layer);
    }

    public void insertLayerAt(Layer layer, int mode) {
        stickerView.insertLayerAt(layer, mode);
    }

    public void deselectAll() {
        // Only asks the sticker view to save its background bitmap to its cache; no selection
        // state is touched here.
        stickerView.saveBackgroundBitmapToCache();
    }

    public String getBackgroundBitmapToCacheKey() {
        return stickerView.getBackgroundBitmapToCacheKey();
    }

    public void setBackgroundFilterData(FilterParam filterData) {
        stickerView.setBackgroundFilterData(filterData);
    }

    public FilterParam getBackgroundFilterData() {
        return stickerView.getBackgroundFilterData();
    }

    /**
     * Set the background bitmap without any edit renderer config.
     */
    public void setBackgroundBitmap(Bitmap bitmap, boolean isTransparent) {
        setBackgroundBitmapWithConfig(bitmap, null, isTransparent);
    }

    /**
     * Set the background bitmap with an optional render config.
     */
    public void setBackgroundBitmapWithConfig(Bitmap bitmap, EditRendererBean config, boolean isTransparent) {
        // A null bitmap is ignored, leaving the previous source and renderer config in place.
        if (bitmap == null) return;
        stickerView.setVisibility(VISIBLE);
        sourceBitmap = bitmap;
        stickerView.setBackgroundEditRendererBean(config);
        stickerView.setImageBitmap(bitmap);
        stickerView.setTransparentBackground(isTransparent);
        // The transparent case switches to a drawable resource as backdrop and clears the current
        // selection.
        if (isTransparent) {
            stickerView.setTransparentBackgroundResId(R.drawable.d4);
            stickerView.clearSelection();
        }
        // Makes the next layout take the new image matrix as its baseline instead of shifting
        // existing layers by the difference between the old and new image.
        layersPositioned = false;
        stickerView.requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        float[] matrixValues;
        int newOffsetX;
        int newOffsetY;
        float currentScale;

        if (changed && stickerView != null) {
            // The sticker view's frame is updated before its image matrix is read below.
            stickerView.setFrame(left, top, right, bottom);
            matrixValues = new float[9];
            stickerView.getImageMatrix().getValues(matrixValues);
            // Entries 2, 5 and 0 are the x translation, y translation and x scale; the
            // translations are truncated to whole pixels.
            newOffsetX = (int) matrixValues[2];
            newOffsetY = (int) matrixValues[5];
            currentScale = matrixValues[0];
            stickerView.setStickerClipMargins(newOffsetX, newOffsetY, newOffsetX, newOffsetY);

            List<Layer> allLayers = stickerView.getLayersList();
            if (allLayers != null) {
                if (layersPositioned) {
                    for (Layer layer : allLayers) {
                        Matrix layerMatrix = layer.getMatrix();
                        if (currentScale != lastScale) {
                            Matrix inverseMatrix = new Matrix();
                            if (lastImageMatrix != null) {
                                lastImageMatrix.invert(inverseMatrix);
                                // Maps the layer from old view coordinates back to image
                                // coordinates, then forward with the new matrix. Example: old
                                // scale 2 and new scale 1 with no offsets move a layer point at
                                // view x 200 to image x 100, then to view x 100. With no stored
                                // matrix the layer stays put.
                                layerMatrix.postConcat(inverseMatrix);
                                layerMatrix.postConcat(stickerView.getImageMatrix());
                            }
                        } else {
                            stickerView.translateLayer(layer, newOffsetX - lastOffsetX, newOffsetY - lastOffsetY);
                        }
                    }
                } else {
                    layersPositioned = true;
                }
            }

            lastOffsetX = newOffsetX;
            lastOffsetY = newOffsetY;
            lastScale = currentScale;
            // Stored as a copy so later changes to the view's matrix do not alter the baseline.
            lastImageMatrix = new Matrix(stickerView.getImageMatrix());
            stickerView.invalidate();
        } else {
            // An unchanged frame only refreshes the margins and baseline and marks layers
            // positioned; no layer is moved.
            matrixValues = new float[9];
            stickerView.getImageMatrix().getValues(matrixValues);
            newOffsetX = (int) matrixValues[2];
            newOffsetY = (int) matrixValues[5];
            currentScale = matrixValues[0];
            stickerView.setStickerClipMargins(newOffsetX, newOffsetY, newOffsetX, newOffsetY);
            lastOffsetX = newOffsetX;
            lastOffsetY = newOffsetY;
            lastScale = currentScale;
            lastImageMatrix = new Matrix(stickerView.getImageMatrix());
            stickerView.invalidate();
            layersPositioned = true;
        }
    }

    /**
     * Bring a layer to the front of the sticker stack.
     */
    public void setBringToFrontCurrentSticker(Layer layer) {
        stickerView.setBringToFrontCurrentSticker(layer);
    }

    /**
     * Update the layer bounds from the image matrix translation on the next frame.
     */
    public void syncLayerPositions() {
        // Posted so the margins are read after pending layout and matrix changes on the UI thread.
        stickerView.post(() -> syncImageMatrix());
    }

    private void syncImageMatrix() {
        float[] values = new float[9];
        stickerView.getImageMatrix().getValues(values);
        int tx = (int) values[Matrix.MTRANS_X];
        int ty = (int) values[Matrix.MTRANS_Y];
        stickerView.setStickerClipMargins(tx, ty, tx, ty);
    }

    private Bitmap getTransparentBackground() {
        // The resource must be a bitmap drawable for this cast to succeed.
        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.a6c);
        return drawable.getBitmap();
    }

    /**
     * Same as renderComposite without the watermark.
     */
    public synchronized Bitmap renderToBitmap() {
        return renderComposite(false);
    }

    /**
     * Render the full composite bitmap with all layers.
     */
    public synchronized Bitmap renderComposite(boolean renderMaskToBitmap) {
        boolean isTransparent = stickerView.getTransparentBackground();
        Bitmap composite;

        // A mutable copy is needed to draw on; when the source is null or recycled the fallback
        // resource is copied instead and the composite is treated as transparent.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            composite = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            composite.setHasAlpha(true);
        } else {
            Bitmap transparentBg = getTransparentBackground();
            composite = transparentBg.copy(Bitmap.Config.ARGB_8888, true);
            isTransparent = true;
        }

        Canvas canvas = new Canvas(composite);

        // The copy is cleared and the source redrawn with the view's color filter and image alpha,
        // so the output matches the displayed tint and opacity. Example: image alpha 128 yields a
        // half-transparent base, since the clear removes the opaque copy first.
        if (!isTransparent) {
            ColorFilter colorFilter = stickerView.getColorFilter();
            int alpha = stickerView.getImageAlpha();
            Paint paint = new Paint();
            paint.setAlpha(alpha);
            if (colorFilter != null) {
                paint.setColorFilter(colorFilter);
            }
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        }

        // Calculate scale factor from image matrix
        float[] imageMatrixValues = new float[9];
        Matrix imageMatrix = new Matrix(stickerView.getImageMatrix());
        imageMatrix.getValues(imageMatrixValues);
        // Inverse of the display scale, so layers are drawn in source pixels. Example: a source
        // shown at scale 0.5 gives factor 2.
        float scaleFactor = 1.0f / imageMatrixValues[0];
        int pivotX = stickerView.getWidth() / 2;
        int pivotY = stickerView.getHeight() / 2;

        // Scaling about the view center and then subtracting the resulting translation maps any
        // view point v to (v − t) / s, i.e. image pixels. Example: s 0.5, t 100 takes view x 300
        // to image x 400.
        imageMatrix.postScale(scaleFactor, scaleFactor, pivotX, pivotY);
        imageMatrix.getValues(imageMatrixValues);
        float translateX = imageMatrixValues[2];
        float translateY = imageMatrixValues[5];

        Paint paint = new Paint();
        // One matrix and paint are reused for every draw below; each helper overwrites the matrix
        // and the paint fields it relies on.
        Matrix reusableMatrix = new Matrix();

        // Draw background layer mask
        Layer bgLayer = stickerView.getBackgroundLayerMask();
        drawBackgroundLayer(canvas, (EdgeMaskLayer) bgLayer, reusableMatrix, paint,
                scaleFactor, pivotX, pivotY, translateX, translateY);

        // Draw all content layers
        List<Layer> allLayers = stickerView.getLayersList();
        // Reverse order draws the last list entry first, so index 0 ends up on top.
        for (int i = allLayers.size() - 1; i >= 0; i--) {
            drawLayer(canvas, allLayers.get(i), reusableMatrix, paint,
                    scaleFactor, pivotX, pivotY, translateX, translateY);
        }

        if (renderMaskToBitmap) {
            drawWatermark(canvas, reusableMatrix, paint, scaleFactor, pivotX, pivotY, translateX, translateY);
        }

        return composite;
    }

    /**
     * Returns a new blank ARGB_8888 bitmap sized to the watermark's size in source pixels, or null
     * when no watermark exists or it is released. Example: 200 px watermark, layer scale 0.5,
     * image scale 0.25 gives 200 × 0.5 × 4 = 400 px.
     */
    public synchronized Bitmap createWatermarkBitmap() {
        BitmapLayer watermark = (BitmapLayer) stickerView.getWatermarkLayer();
        if (watermark == null || watermark.released) return null;

        float[] matrixValues = new float[9];
        stickerView.getImageMatrix().getValues(matrixValues);
        float scaleFactor = 1.0f / matrixValues[0];

        Bitmap watermarkBitmap = watermark.getBitmap();
        watermark.getMatrix().getValues(matrixValues);
        float finalScale = matrixValues[0] * scaleFactor;

        int width = (int) (watermarkBitmap.getWidth() * finalScale);
        int height = (int) (watermarkBitmap.getHeight() * finalScale);
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Composites one layer: its blend mode goes on the saveLayer paint so the whole offscreen
     * layer merges with that mode, while the bitmap inside is drawn normally with the layer's
     * filter and alpha. The layer's config must be non-null. A LayerProxy then gets its mask drawn
     * in a separate pass.
     */
    private void drawLayer(Canvas canvas, Layer layer, Matrix matrix,
                           Paint paint, float scaleFactor, int pivotX, int pivotY,
                           float translateX, float translateY) {
        if (layer == null) return;

        Bitmap bitmap = layer.getBitmap();
        if (bitmap == null) return;

        // Blend mode from the layer config, if any
        BackgroundConfig config = layer.getConfig();
        if (config.blend != null) {
            PorterDuff.Mode blendMode = config.blend.getBlendMode();
            if (blendMode != null) {
                paint.setXfermode(new PorterDuffXfermode(blendMode));
            } else {
                paint.setXfermode(null);
            }
        } else {
            paint.setXfermode(null);
        }

        int saved = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), paint, Canvas.ALL_SAVE_FLAG);

        matrix.set(layer.getMatrix());
        matrix.postScale(scaleFactor, scaleFactor, pivotX, pivotY);
        matrix.postTranslate(-translateX, -translateY);

        paint.setColorFilter(layer.getColorFilter());
        paint.setAlpha(layer.getAlpha());
        // Cleared after saveLayer has taken the blend mode, so the inner draw uses plain
        // source-over.
        paint.setXfermode(null);
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.restoreToCount(saved);

        // Draw mask if this is a proxy layer
        if (layer instanceof LayerProxy) {
            // The shared matrix is overwritten here, so the layer matrix set above is no longer
            // needed.
            EdgeMaskLayer mask = ((LayerProxy) layer).getMaskLayer();
            drawBackgroundLayer(canvas, mask, matrix, paint,
                    scaleFactor, pivotX, pivotY, translateX, translateY);
        }
    }

    /**
     * Sets blend mode and opacity from the config, where opacity is a percentage: 60 becomes 60 ×
     * 255 / 100 = 153. Mode 0 takes the SRC_IN path; any other mode takes the DST_IN path.
     */
    private void drawBackgroundLayer(Canvas canvas, EdgeMaskLayer layer, Matrix matrix,
                                      Paint paint, float scaleFactor, int pivotX, int pivotY,
                                      float translateX, float translateY) {
        if (layer == null) return;

        BackgroundConfig config = layer.getConfig();
        if (config.blend != null) {
            PorterDuff.Mode blendMode = config.blend.getBlendMode();
            if (blendMode != null) {
                paint.setXfermode(new PorterDuffXfermode(blendMode));
            } else {
                paint.setXfermode(null);
            }
            paint.setAlpha(config.blend.opacity * 255 / 100);
        } else {
            paint.setXfermode(null);
            paint.setAlpha(255);
        }

        paint.setColorFilter(layer.getColorFilter());

        if (layer.getMode() == 0) {
            drawMaskLayerSrc(canvas, layer, matrix, paint, scaleFactor, pivotX, pivotY, translateX, translateY);
        } else {
            drawMaskLayerDstIn(canvas, layer, matrix, paint, scaleFactor, pivotX, pivotY, translateX, translateY);
        }
    }

    /**
     * Draws the content into a cleared offscreen layer, then draws the mask bitmap into an inner
     * layer that merges with SRC_IN, so mask pixels show only where the content has alpha. The
     * outer layer then merges with the blend paint set by the caller.
     */
    private void drawMaskLayerSrc(Canvas canvas, EdgeMaskLayer layer, Matrix matrix,
                                   Paint paint, float scaleFactor, int pivotX, int pivotY,
                                   float translateX, float translateY) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        int outerSave = canvas.saveLayer(0, 0, w, h, paint, Canvas.ALL_SAVE_FLAG);

        // saveLayer has already taken the blend alpha and filter, so they are reset here to avoid
        // applying them a second time inside.
        paint.setAlpha(255);
        paint.setColorFilter(null);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        if (srcXfermode == null) {
            srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        }
        paint.setXfermode(srcXfermode);
        drawLayerContent(canvas, layer, paint, matrix, scaleFactor, pivotX, pivotY, translateX, translateY);

        if (srcInXfermode == null) {
            srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        }
        paint.setXfermode(srcInXfermode);
        int innerSave = canvas.saveLayer(0, 0, w, h, paint, Canvas.ALL_SAVE_FLAG);

        Bitmap maskBitmap = layer.getSourceBitmap();
        matrix.set(layer.getMatrix());
        matrix.postScale(scaleFactor, scaleFactor, pivotX, pivotY);
        matrix.postTranslate(-translateX, -translateY);
        paint.setXfermode(null);
        canvas.drawBitmap(maskBitmap, matrix, paint);

        canvas.restoreToCount(innerSave);
        canvas.restoreToCount(outerSave);
    }

    /**
     * Same layering as the SRC_IN path, but the inner layer merges with DST_IN, keeping the
     * content only where the mask bitmap has alpha.
     */
    private void drawMaskLayerDstIn(Canvas canvas, EdgeMaskLayer layer, Matrix matrix,
                                     Paint paint, float scaleFactor, int pivotX, int pivotY,
                                     float translateX, float translateY) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        int outerSave = canvas.saveLayer(0, 0, w, h, paint, Canvas.ALL_SAVE_FLAG);

        paint.setAlpha(255);
        // The CLEAR mode zeroes pixels whatever the color argument is.
        canvas.drawColor(-1, PorterDuff.Mode.CLEAR);

        if (srcXfermode == null) {
            srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        }
        paint.setColorFilter(null);
        paint.setXfermode(srcXfermode);
        drawLayerContent(canvas, layer, paint, matrix, scaleFactor, pivotX, pivotY, translateX, translateY);

        if (dstInXfermode == null) {
            dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        }
        paint.setXfermode(dstInXfermode);
        int innerSave = canvas.saveLayer(0, 0, w, h, paint, Canvas.ALL_SAVE_FLAG);
        // Reset after saveLayer has taken DST_IN, so the mask bitmap itself draws normally into
        // the inner layer.
        paint.setXfermode(null);

        Bitmap maskBitmap = layer.getSourceBitmap();
        matrix.set(layer.getMatrix());
        matrix.postScale(scaleFactor, scaleFactor, pivotX, pivotY);
        matrix.postTranslate(-translateX, -translateY);
        canvas.drawBitmap(maskBitmap, matrix, paint);

        canvas.restoreToCount(innerSave);
        canvas.restoreToCount(outerSave);
    }

    /**
     * Prefers the mask layer's own bitmap and falls back to the delegate's, but always positions
     * it with the delegate's matrix; a null delegate skips drawing even when the mask layer has a
     * bitmap.
     */
    private void drawLayerContent(Canvas canvas, EdgeMaskLayer layer, Paint paint, Matrix matrix,
                                   float scaleFactor, int pivotX, int pivotY,
                                   float translateX, float translateY) {
        Bitmap contentBitmap = layer.getBitmap();
        Layer content = layer.getDelegate();
        if (content == null) return;

        if (contentBitmap == null) {
            contentBitmap = content.getBitmap();
        }
        if (contentBitmap == null) return;

        matrix.set(content.getMatrix());
        matrix.postScale(scaleFactor, scaleFactor, pivotX, pivotY);
        matrix.postTranslate(-translateX, -translateY);
        paint.setXfermode(null);
        canvas.drawBitmap(contentBitmap, matrix, paint);
    }

    /**
     * Skipped when there is no watermark or it is released; otherwise drawn in its own offscreen
     * layer at the watermark's alpha.
     */
    private void drawWatermark(Canvas canvas, Matrix matrix, Paint paint,
                                float scaleFactor, int pivotX, int pivotY,
                                float translateX, float translateY) {
        BitmapLayer watermark = (BitmapLayer) stickerView.getWatermarkLayer();
        if (watermark == null || watermark.released) return;

        Bitmap bitmap = watermark.getBitmap();
        int saved = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
        matrix.set(watermark.getMatrix());
        matrix.postScale(scaleFactor, scaleFactor, pivotX, pivotY);
        matrix.postTranslate(-translateX, -translateY);
        paint.setAlpha(watermark.getAlpha());
        paint.setXfermode(null);
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.restoreToCount(saved);
    }

    public void setLockedHandlingLayer(boolean locked) {
        // Changing the lock state also clears any graffiti on the sticker view.
        stickerView.setLockedHandlingLayer(locked);
        stickerView.clearGraffiti();
    }

    public void showMask() {
        brushOverlay.setVisibility(VISIBLE);
    }

    /**
     * Fades the overlay out over 300 ms and only sets it GONE when the animation ends, so it stays
     * laid out while fading.
     */
    public void hideMaskAnimated() {
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(300);
        fadeOut.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation anim) {
                brushOverlay.setVisibility(GONE);
            }
        });
        brushOverlay.startAnimation(fadeOut);
    }

    public void clearHandling() {
        stickerView.clearGraffitiHistory();
    }

    public void setEnableDoubleClickTip(boolean enabled) {
        stickerView.setEnableDoubleClickTip(enabled);
    }

    public boolean isHandlingLocked() {
        return stickerView.clearGraffitiAndFlags();
    }

    public void setEraserType(int type) {
        stickerView.setEraserType(type);
    }

    public void setPenType(int type) {
        stickerView.setPenType(type);
    }

    public void setPenSize(int size) {
        // Maps a 0–100 value onto MIN_SIZE to MIN_SIZE + SIZE_RANGE with integer division; 50
        // gives MIN_SIZE + SIZE_RANGE / 2. Values outside 0–100 are not clamped here. The overlay
        // circle's radius is half that width.
        int scaledSize = BrushStroke.MIN_SIZE + (BrushStroke.SIZE_RANGE * size) / 100;
        stickerView.setPenSize(scaledSize);
        brushOverlay.setRadius(scaledSize / 2);
    }

    public boolean canUndo() {
        return stickerView.canUndo();
    }

    public boolean canRedo() {
        return stickerView.canRedo();
    }

    public boolean hasContent() {
        return stickerView.redo();
    }

    public boolean isEmpty() {
        return stickerView.undo();
    }

    public void setLayerOperationListener(StickerView.LayerOperationListener listener) {
        stickerView.setLayerOperationListener(listener);
    }

    public void detachLayer(Layer layer) {
        stickerView.removeLayerFromList(layer);
    }

    public void redraw() {
        stickerView.invalidate();
    }

    public void setHandlingLayer(Layer layer) {
        stickerView.selectLayer(layer);
    }

    public StickerView getStickerView() {
        return stickerView;
    }

    /**
     * Layers that are not LayerProxy instances are reported as null.
     */
    public LayerProxy getHandingGroupLayer() {
        if (stickerView == null) return null;
        Layer layer = stickerView.getHandingGroupLayer();
        if (layer != null && layer instanceof LayerProxy) {
            return (LayerProxy) layer;
        }
        return null;
    }

    public Layer getHandingLayer() {
        if (stickerView == null) return null;
        return stickerView.getHandingLayer();
    }

    public void setBorder(boolean showBorder) {
        if (stickerView != null) {
            stickerView.setBorder(showBorder);
        }
    }

    public void setDrawMode(int mode) {
        if (stickerView != null) {
            stickerView.setDrawMode(mode);
        }
    }

    public void setIcons(boolean showIcons) {
        if (stickerView != null) {
            stickerView.setIcons(showIcons);
        }
    }

    public void notifyLayerEvent(int eventType, HandlingListener listener) {
        if (stickerView != null) {
            stickerView.notifyLayerEvent(eventType, listener);
        }
    }

    /**
     * Unlike the background getter, this returns a fresh empty bean when there is no sticker view.
     */
    public EditRendererBean getEditRendererBean() {
        if (stickerView != null) {
            return stickerView.getEditRendererBean();
        }
        return new EditRendererBean();
    }

    public EditRendererBean getBackgroundEditRendererBean() {
        if (stickerView == null) return null;
        return stickerView.getBackgroundEditRendererBean();
    }

    public void setEditRendererBean(EditRendererBean bean) {
        if (stickerView == null) return;
        stickerView.setEditRendererBean(bean);
    }

    public boolean isBackgroundSelected() {
        if (stickerView == null) return false;
        return stickerView.hasEditRenderer();
    }

    public void resetSelection() {
        if (stickerView == null) return;
        stickerView.clearEditRenderer();
    }

    public void resetEditing() {
        stickerView.clearAllLayers();
    }

    /**
     * Apply the layer action with the given id.
     */
    public void handleLayerAction(Layer layer, int action) {
        if (stickerView == null)
            return;
        switch (action) {
            case 22023: {
                stickerView.duplicateLayer(layer);
                break;
            }
            case 22027: {
                stickerView.mirrorLayer(layer);
                break;
            }
            case 22028: {
                stickerView.flipLayer(layer);
                break;
            }
            case 22029: {
                stickerView.rotateLayer(layer);
                break;
            }
            case 22030: {
                stickerView.editLayer(layer);
                break;
            }

            case 22031: {
                stickerView.eraseLayer(layer);
                break;
            }
        }
    }
}

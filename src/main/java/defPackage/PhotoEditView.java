/*
 * Stacks the photo editor's views over one photo: a StickerEditorView holding the background
 * bitmap and its layers, a BlurEraserView, the portrait, spiral, crop and rotate tool views from
 * the layout, and a frame view, a brush overlay and a hold-to-compare button added in code.
 * backgroundBitmap is the shared state: setBitmap and applyBitmap store it and pass it to the
 * sticker layout, and the tools start from it. Crop, rotate, the sticker merge and the brush merge
 * write their result back through setBitmap. setEditMode switches the sticker layout's draw mode,
 * locking, borders and handles, and shows the blur view only in mode 3; most other methods
 * delegate to the sticker layout or its StickerView.
 */
package defPackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.List;

import quanodor.BackgroundConfig;
import quanodor.EditRendererBean;
import quanodor.FilterParam;
import quanodor.HandlingListener;
import quanodor.Layer;
import quanodor.LayerProxy;
import quanodor.StatsLogger;
import quanodor.BitmapSaveCallback;
import quanodor.BooleanListener;
import quanodor.ColorItem;
import quanodor.EffectParams;
import quanodor.PaintView;
import quanodor.Vec2;

public class PhotoEditView extends FrameLayout {
    /**
     * The last bitmap applied, null until setBitmap, applyBitmap or setTransparentBackground runs;
     * tools that need it return early while it is null.
     */
    private Bitmap backgroundBitmap;
    public final String sourceTag;
    private StickerEditorView stickerLayout;
    /**
     * The last mode given to setEditMode; 0 is the free state that unlocks the handling layer and
     * re-enables zoom.
     */
    public int editMode;
    /**
     * True until a background is applied: applyBitmap sets it to the negation of its flag, and
     * setTransparentBackground sets it to false.
     */
    private boolean defaultBackground;
    private ImageView screenShotWaterMark;
    private BlurEraserView blurMaskView;
    private final boolean editable = false;

    public PhotoEditView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.sourceTag = "";
        this.defaultBackground = true;
        // Runs after the fields are set, because initViews only reads views and the context.
        initViews(context, attributeSet);
    }

    public void setScreenShotWaterMarkVisibility(boolean z) {
        ImageView imageView = this.screenShotWaterMark;
        if (imageView != null) {
            // GONE rather than INVISIBLE, so the hidden watermark takes no layout space.
            imageView.setVisibility(z ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The inflated children are looked up first; the frame view, brush overlay and preview button
     * are then added in that order, and because a FrameLayout draws later children on top, the
     * preview button ends up above everything else.
     */
    private void initViews(Context context, AttributeSet attributeSet) {
        inflate(context, R.layout.d9, this);
        stickerLayout = findViewById(R.id.ae5);
        blurMaskView = findViewById(R.id.fz);
        screenShotWaterMark = findViewById(R.id.va);
        // The double-click tip is on by default; setEnableDoubleClickTip can turn it off later.
        stickerLayout.setEnableDoubleClickTip(true);
        portraitView = findViewById(R.id.portrait);
        spiralView = findViewById(R.id.spiral);
        cropView = findViewById(R.id.crop);
        rotateView = findViewById(R.id.rotate);
        frameView = new FrameEditView(context);
        // The frame and brush overlays start GONE, and their own start methods make them visible
        // when a photo is given.
        frameView.setVisibility(View.GONE);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        paintView = new PaintOverlay(context);
        paintView.setVisibility(View.GONE);
        addView(paintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        previewButton = new ImageView(context);
        previewButton.setImageResource(R.drawable.story_contrast);
        // The compare button stays INVISIBLE until setPreviewBtnVisibility shows it.
        previewButton.setVisibility(View.INVISIBLE);
        // A touch listener is used rather than a click listener, because the preview has to follow
        // the press and the release separately.
        previewButton.setOnTouchListener(this::onPreviewTouch);
        addView(previewButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** the compare button: while it is held the photo before the current edit shows */
    public interface OnPreviewListener {
        void onPreviewShown();

        void onPreviewHidden();
    }

    private ImageView previewButton;
    private OnPreviewListener previewListener;

    public void setOnPreviewListener(OnPreviewListener listener) {
        previewListener = listener;
    }

    public void setPreviewBtnVisibility(int visibility) {
        previewButton.setVisibility(visibility);
    }

    /**
     * DOWN shows the earlier photo and UP or CANCEL hides it, so it is visible only while the
     * button is held; CANCEL is included so a gesture taken over by a parent still hides it. It
     * returns true even without a listener, so the button consumes the whole gesture and receives
     * the UP that follows a DOWN.
     */
    private boolean onPreviewTouch(View view, MotionEvent event) {
        if (previewListener != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                previewListener.onPreviewShown();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                previewListener.onPreviewHidden();
            }
        }
        return true;
    }


    private Bitmap getTransparentBackground() {
        // The resource is decoded on each call and cast to BitmapDrawable, so it must be a bitmap
        // drawable or the cast throws.
        return ((BitmapDrawable) getResources().getDrawable(R.drawable.a6c)).getBitmap();
    }

    public void setTransparentBackground() {
        backgroundBitmap = getTransparentBackground();
        defaultBackground = false;
        // Same as applyBitmap with a null renderer and the flag true, except that there is no null
        // check.
        stickerLayout.setBackgroundBitmapWithConfig(backgroundBitmap, (EditRendererBean) null, true);
    }

    public boolean isDefaultBackground() {
        return defaultBackground;
    }

    public void setBitmap(Bitmap bitmap) {
        setBitmapWithFlag(bitmap, false);
    }

    public void setBitmapWithFlag(Bitmap bitmap, boolean z) {
        // The flag is forwarded unchanged, and it also decides defaultBackground.
        applyBitmap(bitmap, (EditRendererBean) null, z);
    }

    public void setBitmapWithRenderer(Bitmap bitmap, EditRendererBean rendererBean) {
        applyBitmap(bitmap, rendererBean, false);
    }

    public void applyBitmap(Bitmap bitmap, EditRendererBean rendererBean, boolean z) {
        // A null bitmap is ignored and leaves all state as it was.
        if (bitmap == null) {
            return;
        }
        // A call with z true marks the background as chosen, so isDefaultBackground then returns
        // false.
        defaultBackground = !z;
        backgroundBitmap = bitmap;
        stickerLayout.setBackgroundBitmapWithConfig(backgroundBitmap, rendererBean, z);
    }

    public void resetCanvas() {
        stickerLayout.deselectAll();
    }

    public String getBackgroundBitmapToCacheKey() {
        return stickerLayout.getBackgroundBitmapToCacheKey();
    }

    public void setBackgroundFilterData(FilterParam filterParam) {
        stickerLayout.setBackgroundFilterData(filterParam);
    }

    public FilterParam getBackgroundFilterData() {
        return stickerLayout.getBackgroundFilterData();
    }

    /**
     * The label comes from str; the filter is stored as filterParam.copy(), the renderer as the
     * copy made by getBackgroundEditRendererBean, and the cache key is read last. When a filter or
     * renderer is absent, that field keeps the BackgroundConfig default.
     */
    public BackgroundConfig buildBackgroundConfig(String str) {
        BackgroundConfig backgroundConfig = new BackgroundConfig();
        backgroundConfig.label = str;
        FilterParam backgroundFilterData = getBackgroundFilterData();
        if (backgroundFilterData != null) {
            backgroundConfig.filterParam = backgroundFilterData.copy();
        }
        EditRendererBean backgroundEditRendererBean = getBackgroundEditRendererBean();
        if (backgroundEditRendererBean != null) {
            backgroundConfig.renderer = backgroundEditRendererBean;
        }
        backgroundConfig.cacheKey = getBackgroundBitmapToCacheKey();
        return backgroundConfig;
    }

    public void addLayer(LayerProxy layerProxy) {
        stickerLayout.addLayer((Layer) layerProxy);
    }

    public void addSticker(LayerProxy layerProxy) {
        stickerLayout.addSticker(layerProxy);
    }

    public LayerProxy getCurrentEffectsSticker() {
        return stickerLayout.getCurrentEffectsSticker();
    }

    public void undo() {
        stickerLayout.flushStickers();
    }

    public boolean hasHistory() {
        return stickerLayout.clearHandingLayer();
    }

    public void redo() {
        stickerLayout.snapshotHandingGroup();
    }

    public void addLayerFlagged(LayerProxy layerProxy, boolean z) {
        stickerLayout.addLayerFitted(layerProxy, z);
    }

    public void addLayerOnTop(LayerProxy layerProxy) {
        stickerLayout.addLayerOnTop(layerProxy);
    }

    public void removeLayer(Layer layer) {
        stickerLayout.getStickerView().removeLayer(layer);
    }

    public void insertLayerAt(LayerProxy layerProxy, int i) {
        stickerLayout.insertLayerAt(layerProxy, i);
    }

    public void clearLayerSelection() {
        stickerLayout.getStickerView().moveLayerDown();
    }

    public void restoreLayerSelection() {
        stickerLayout.getStickerView().moveLayerUp();
    }

    public void setOnStickerOperationListener(StickerView.LayerOperationListener listener) {
        stickerLayout.setLayerOperationListener(listener);
    }

    /**
     * After the layer is detached, config type 0 goes to removeEvent, 1 to removePage and 2 to
     * removeExposure; a null config or any other type reports nothing.
     */
    public void deleteLayer(Layer layer) {
        stickerLayout.detachLayer(layer);
        // Report the removal according to the layer's config type
        BackgroundConfig backgroundConfig = layer.getConfig();
        if (backgroundConfig != null && backgroundConfig.type == 0) {
            StatsLogger.removeEvent(backgroundConfig.label);
        } else if (backgroundConfig != null && backgroundConfig.type == 2) {
            StatsLogger.removeExposure(backgroundConfig.label);
        } else if (backgroundConfig != null && backgroundConfig.type == 1) {
            StatsLogger.removePage(backgroundConfig.label);
        }
    }

    /** tells the usage statistics that a layer of the given kind left the picture */
    public void reportLayerUsage(Layer layer) {
        BackgroundConfig config = layer.getConfig();
        // A layer without a config reports nothing; unlike deleteLayer, the layer is not detached
        // here.
        if (config == null) {
            return;
        }
        if (config.type == 0) {
            StatsLogger.removeEvent(config.label);
        } else if (config.type == 1) {
            StatsLogger.removePage(config.label);
        } else if (config.type == 2) {
            StatsLogger.removeExposure(config.label);
        }
    }

    public void clearEditState() {
        stickerLayout.redraw();
    }

    public Bitmap getResultBitmap() {
        return stickerLayout.renderToBitmap();
    }

    public Bitmap getPreviewBitmap() {
        return stickerLayout.renderComposite(true);
    }

    public boolean isSelectMode() {
        StickerEditorView stickerEditorView = stickerLayout;
        // Only select mode 2 counts, and the result is false when the sticker layout is absent.
        return stickerEditorView != null && stickerEditorView.getStickerView().getSelectMode() == 2;
    }

    /**
     * Mode 0 uses draw mode 0, unlocks the handling layer and is the only mode that re-enables
     * zoom. Modes 1 to 5 lock the handling layer: 1 shows the icons, 2 hides them, 3 hides them
     * and shows the blur view, 4 uses draw mode 1 and 5 draws mode 2, both with icons. Every mode
     * except 3 hides and resets the blur view; any other value only updates editMode.
     */
    public void setEditMode(int i) {
        editMode = i;
        if (i != 0) {
            if (i == 1) {
                stickerLayout.setDrawMode(0);
                stickerLayout.setLockedHandlingLayer(true);
                stickerLayout.setBorder(true);
                stickerLayout.setIcons(true);
                blurMaskView.setVisibility(View.GONE);
                blurMaskView.resetState();
            } else if (i == 2) {
                stickerLayout.setDrawMode(0);
                stickerLayout.setLockedHandlingLayer(true);
                stickerLayout.setBorder(true);
                stickerLayout.setIcons(false);
                blurMaskView.setVisibility(View.GONE);
                blurMaskView.resetState();
            } else if (i == 3) {
                stickerLayout.setDrawMode(0);
                stickerLayout.setLockedHandlingLayer(true);
                stickerLayout.setBorder(true);
                stickerLayout.setIcons(false);
                blurMaskView.setVisibility(View.VISIBLE);
                // Mode 3 needs backgroundBitmap to be set. The aspect is height over width, so a
                // 3000-wide, 4000-high photo gives 1.333. The sizes are captured in finals before
                // posting, and the post lets the call run after this method returns, once the blur
                // view has been made visible.
                final float fHeight = (float) backgroundBitmap.getHeight();
                final float fWidth = (float) backgroundBitmap.getWidth();
                blurMaskView.post(() -> setBlurAspect(fHeight / fWidth));
            } else if (i == 4) {
                stickerLayout.setDrawMode(1);
                stickerLayout.setLockedHandlingLayer(true);
                stickerLayout.setBorder(true);
                stickerLayout.setIcons(true);
                blurMaskView.setVisibility(View.GONE);
                blurMaskView.resetState();
            } else if (i == 5) {
                stickerLayout.setDrawMode(2);
                stickerLayout.setLockedHandlingLayer(true);
                stickerLayout.setBorder(true);
                stickerLayout.setIcons(true);
                blurMaskView.setVisibility(View.GONE);
                blurMaskView.resetState();
            }
        } else {
            stickerLayout.setDrawMode(0);
            stickerLayout.setLockedHandlingLayer(false);
            stickerLayout.setBorder(true);
            stickerLayout.setIcons(true);
            blurMaskView.setVisibility(View.GONE);
            stickerLayout.setZoomable(true);
            blurMaskView.resetState();
        }
    }

    private void setBlurAspect(float f) {
        blurMaskView.setAspectRatio(f);
    }

    public void setBlurType(int i) {
        blurMaskView.setBlurType(i);
    }

    public BlurEraserView getBlurMaskView() {
        return blurMaskView;
    }

    public void setOnMoveListener(BlurEraserView.TouchUpListener touchUpListener) {
        blurMaskView.setOnMoveListener(touchUpListener);
    }

    public void setIcons(boolean z) {
        StickerEditorView stickerEditorView = stickerLayout;
        if (stickerEditorView != null) {
            stickerEditorView.setIcons(z);
        }
    }

    /**
     * Only unlocking sends layer event 1 to the listener; locking changes the lock state alone.
     */
    public void setLockedMode(boolean z, HandlingListener handlingListener) {
        stickerLayout.setLockedHandlingLayer(z);
        if (!z) {
            stickerLayout.notifyLayerEvent(1, handlingListener);
        }
    }

    public void setZoomable(boolean z) {
        stickerLayout.setZoomable(z);
    }

    public void setHandlingCallback(HandlingListener handlingListener) {
        // Sends the same event 1 as unlocking, without touching the lock.
        stickerLayout.notifyLayerEvent(1, handlingListener);
    }

    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    public LayerProxy getHandingGroupLayer() {
        StickerEditorView stickerEditorView = stickerLayout;
        if (stickerEditorView != null) {
            return stickerEditorView.getHandingGroupLayer();
        }
        return null;
    }

    public Layer getHandingLayer() {
        StickerEditorView stickerEditorView = stickerLayout;
        if (stickerEditorView != null) {
            return stickerEditorView.getHandingLayer();
        }
        return null;
    }

    public void setBorder(boolean z) {
        StickerEditorView stickerEditorView = stickerLayout;
        if (stickerEditorView != null) {
            stickerEditorView.setBorder(z);
        }
        // With the border on, this view's background is transparent (colour 0); with it off, the
        // background becomes the R.color.ey colour. The colour change happens even when the
        // sticker layout is absent.
        if (z) {
            setBackgroundColor(0);
        } else {
            setBackgroundColor(getResources().getColor(R.color.ey));
        }
    }

    public void flushStickers() {
        stickerLayout.getStickerView().resetSelection();
    }

    public StickerEditorView getStickerLayout() {
        return stickerLayout;
    }

    public StickerView getStickerView() {
        StickerEditorView stickerEditorView = stickerLayout;
        if (stickerEditorView == null) {
            return null;
        }
        return stickerEditorView.getStickerView();
    }

    public Matrix getImageMatrix() {
        // Unlike getStickerView, there is no null check, so this needs the sticker layout to
        // exist.
        return getStickerLayout().getStickerView().getImageMatrix();
    }

    public List<Layer> getLayersList() {
        return stickerLayout.getStickerView().getLayersList();
    }

    public LayerProxy getMainCutoutSticker() {
        return stickerLayout.getStickerView().getMainCutoutSticker();
    }

    public EditRendererBean getEditRendererBean() {
        StickerEditorView stickerEditorView = stickerLayout;
        if (stickerEditorView == null) {
            // With no sticker layout this returns a fresh bean, whereas
            // getBackgroundEditRendererBean returns null in that case.
            return new EditRendererBean();
        }
        return stickerEditorView.getEditRendererBean();
    }

    /**
     * Returns null when there is no layout or no background renderer; otherwise it returns the
     * result of copy() on the layout's bean.
     */
    public EditRendererBean getBackgroundEditRendererBean() {
        StickerEditorView stickerEditorView = stickerLayout;
        if (stickerEditorView == null) {
            return null;
        }
        EditRendererBean backgroundEditRendererBean = stickerEditorView.getBackgroundEditRendererBean();
        if (backgroundEditRendererBean == null) {
            return null;
        }
        return backgroundEditRendererBean.copy();
    }

    public void setEditRendererBean(EditRendererBean editRendererBean) {
        StickerEditorView stickerEditorView = stickerLayout;
        if (stickerEditorView == null) {
            return;
        }
        stickerEditorView.setEditRendererBean(editRendererBean);
    }

    public boolean isModified() {
        StickerEditorView stickerEditorView = stickerLayout;
        if (stickerEditorView == null) {
            return false;
        }
        return stickerEditorView.isBackgroundSelected();
    }

    public void commitEdits() {
        StickerEditorView stickerEditorView = stickerLayout;
        if (stickerEditorView == null) {
            return;
        }
        stickerEditorView.resetSelection();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void resetEditMode() {
        // Back to mode 0, then the handling state is cleared and the eraser type reset to 0.
        setEditMode(0);
        stickerLayout.clearHandling();
        stickerLayout.setEraserType(0);
    }

    public void setEnableDoubleClickTip(boolean z) {
        stickerLayout.setEnableDoubleClickTip(z);
    }


    /**
     * This is not a plain query: it resets the edit mode to 0 and the eraser type to 0 before
     * reading isHandlingLocked.
     */
    public boolean hasPendingEdits() {
        setEditMode(0);
        stickerLayout.setEraserType(0);
        return stickerLayout.isHandlingLocked();
    }

    public void setEraserType(int i) {
        stickerLayout.setEraserType(i);
    }

    public void setPenType(int i) {
        stickerLayout.setPenType(i);
    }

    public void setPenSize(int i) {
        stickerLayout.setPenSize(i);
        // i is read as a share of 100: 0 gives BrushStroke.MIN_SIZE, 100 gives MIN_SIZE +
        // SIZE_RANGE, and 50 gives the midpoint the overlay starts with.
        paintView.setPenWidth(BrushStroke.MIN_SIZE + (BrushStroke.SIZE_RANGE * i) / 100);
    }

    public void resetStickerLayout() {
        stickerLayout.showMask();
    }

    public void revertChanges() {
        stickerLayout.hideMaskAnimated();
    }

    public boolean canRevert() {
        return stickerLayout.canUndo();
    }

    public boolean canRestore() {
        return stickerLayout.canRedo();
    }

    public boolean hasDrawing() {
        return stickerLayout.hasContent();
    }

    public boolean isEraserMode() {
        return stickerLayout.isEmpty();
    }

    // ---- the photo editor's tools (EditPresenter): each one works in its own view over the photo

    private BlurMaskView portraitView;
    /**
     * The portrait, spiral, crop and rotate views come from the inflated layout, while the frame
     * and paint views are created in initViews.
     */
    private MaskImageView spiralView;
    private CropPreviewView cropView;
    private UCropView rotateView;
    private FrameEditView frameView;
    private PaintOverlay paintView;
    /**
     * Live parameters of an adjust session; null outside one until getAdjustBean creates them.
     */
    private EffectParams adjustBean;
    /**
     * The slider angle already applied to rotateView, kept so that rotate turns only by the
     * difference.
     */
    private float rotateAngle;

    /** the portrait blur view: it blurs what the segmentation leaves out of the person */
    public BlurMaskView getPortraitEditView() {
        return portraitView;
    }

    public MaskImageView getSpiralEditView() {
        return spiralView;
    }

    public FrameEditView getFrameEditView() {
        return frameView;
    }

    /** finds the person in the photo; the listener hears whether one was found */
    public void startCutout(boolean hasWatermark, BooleanListener listener) {
        // Without a photo the listener hears false at once and no search starts.
        if (backgroundBitmap == null) {
            listener.onResult(false);
            return;
        }
        setScreenShotWaterMarkVisibility(hasWatermark);
        portraitView.setOriginBitmap(backgroundBitmap);
        portraitView.computeBlurMask(found -> {
            // A null answer from the mask computation counts as not found; the lambda returns Unit
            // because the callback is a Kotlin function type.
            listener.onResult(found != null && found);
            return kotlin.Unit.INSTANCE;
        });
    }

    public void prepareSpiral(boolean hasWatermark) {
        // Without a photo the spiral tool is not shown and the watermark is left unchanged.
        if (backgroundBitmap == null) {
            return;
        }
        setScreenShotWaterMarkVisibility(hasWatermark);
        spiralView.setImage(backgroundBitmap, false);
        spiralView.show();
    }

    public void startFrame() {
        // A null backgroundBitmap makes the frame view hide itself instead of showing.
        frameView.start(backgroundBitmap);
    }

    // adjust (10002) and curves (10012): a live preview over the photo

    public void startAdjust() {
        // Parameters from an earlier session are dropped before the transition begins.
        adjustBean = null;
        stickerLayout.beginTransition();
    }

    public EffectParams getAdjustBean() {
        // Created lazily; later calls return the same object until startAdjust or finishAdjust
        // clear it.
        if (adjustBean == null) {
            adjustBean = new EffectParams();
        }
        return adjustBean;
    }

    public void setAdjustBean(EffectParams params) {
        adjustBean = params;
        // The parameters are applied at once as a live preview.
        stickerLayout.applyEffect(params);
    }

    /** save: the adjusted photo goes to the callback; else the preview is dropped */
    public void finishAdjust(boolean save, BitmapSaveCallback callback) {
        stickerLayout.finishTransition(save, callback);
        // Cleared for both outcomes, so the next session starts from fresh parameters.
        adjustBean = null;
    }

    public void setCurvePoints(int channel, Vec2[] points) {
        stickerLayout.applyEffects(channel, points);
    }

    public void finishCurve(boolean save, BitmapSaveCallback callback) {
        stickerLayout.finishTransitionAlt(save, callback);
    }

    // crop (10010)

    public void startCrop() {
        if (backgroundBitmap == null) {
            return;
        }
        // setBitmap is handed over with the source image, so the cropped result replaces the photo
        // through the same path as any new bitmap.
        cropView.setVisibility(View.VISIBLE);
        cropView.setSourceImage(this::setBitmap, backgroundBitmap);
    }

    public void setCropType(ColorItem ratio) {
        cropView.setCrop(ratio);
    }

    public void applyCrop() {
        // The crop is applied before cancelCrop hides and releases the view; in the reverse order
        // there would be nothing left to apply.
        cropView.applyCrop();
        cancelCrop();
    }

    public void cancelCrop() {
        cropView.setVisibility(View.GONE);
        cropView.release();
    }

    // rotate (10011)

    public void startRotate() {
        if (backgroundBitmap == null) {
            return;
        }
        // The angle starts at 0 because the rotate view is given the unturned photo again.
        rotateAngle = 0;
        rotateView.setVisibility(View.VISIBLE);
        rotateView.setSourceBitmap(backgroundBitmap);
    }

    /** what the slider turns; every mode turns the picture about the frame's centre, so the mode is not kept */
    public void setRotateMode(RotateView.Mode mode) {
    }

    /** 90 turns by a quarter; other values are the slider's angle (-45..45) */
    public void rotate(float degrees) {
        // An exact 90 is a quarter turn on top of the slider and leaves rotateAngle unchanged.
        // Other values are absolute slider positions: moving the slider to 10 and then to 25 calls
        // rotateBy(10) and then rotateBy(15), 25 degrees in total.
        if (degrees == 90f) {
            rotateView.rotateBy(90f);
            return;
        }
        rotateView.rotateBy(degrees - rotateAngle);
        rotateAngle = degrees;
    }

    public void flipHorizontal() {
        rotateView.toggleFlip();
    }

    /** top-bottom: mirrored left-right and turned half round */
    public void flipVertical() {
        rotateView.toggleFlip();
        rotateView.rotateBy(180f);
    }

    /** back to the photo as it was when the tool opened */
    public void restoreRotate() {
        // backgroundBitmap only changes on apply, so restarting reloads the untouched photo and
        // resets the angle.
        startRotate();
    }

    public void applyRotate() {
        // The result is read before cancelRotate hides the view; a null result leaves the photo as
        // it was.
        Bitmap result = rotateView.getCroppedBitmap();
        cancelRotate();
        if (result != null) {
            setBitmap(result);
        }
    }

    public void cancelRotate() {
        rotateView.setVisibility(View.GONE);
        // Reset so that the next rotate session measures from 0.
        rotateAngle = 0;
    }

    // stickers and text (10003, 10006, 10007): layers over the photo until they are merged into it

    public void addCopiedLayer(LayerProxy layerProxy) {
        // The copied layer is placed at 0, 0 and becomes the handling layer at once.
        stickerLayout.getStickerView().addLayer(layerProxy, 0, 0);
        stickerLayout.setHandlingLayer(layerProxy);
    }

    public void addTempLayer(Layer layer) {
        stickerLayout.addLayer(layer);
    }

    /** the layers are drawn into the photo; false when there were none */
    public boolean commitStickerEdit() {
        List<Layer> layers = getLayersList();
        // With no layers nothing is rendered and the photo stays as it is.
        if (layers == null || layers.isEmpty()) {
            return false;
        }
        // Selection is reset first, so the merge is rendered with no layer selected.
        stickerLayout.getStickerView().resetSelection();
        Bitmap merged = stickerLayout.renderToBitmap();
        // The layers are cleared even when rendering gives null, so a failed merge returns false
        // with the layers already gone.
        cancelStickerEdit();
        if (merged == null) {
            return false;
        }
        setBitmap(merged);
        return true;
    }

    public void cancelStickerEdit() {
        stickerLayout.getStickerView().clearAllLayers();
    }

    // brushes (10008 mosaic, 10009 paint): strokes over the photo until they are merged into it

    /** starts the mosaic brush painting with the given texture */
    public void setGraffitiViewPen(Bitmap texture) {
        // start clears any earlier strokes, so each call begins a fresh mosaic session;
        // setMosaicBitmap changes only the texture and keeps the strokes.
        paintView.start(backgroundBitmap);
        paintView.setTexture(texture);
    }

    public void setMosaicBitmap(Bitmap texture) {
        paintView.setTexture(texture);
    }

    /** the paint brush's colour (starts the brush when it is not painting yet) */
    public void setPaintType(int color) {
        // The overlay is started only when it is not already visible, so changing the colour
        // during a session keeps the strokes.
        if (paintView.getVisibility() != View.VISIBLE) {
            paintView.start(backgroundBitmap);
        }
        // setColor drops the shader, so once a colour is chosen the mosaic texture no longer
        // applies.
        paintView.setColor(color);
    }

    public void setPaintMode(PaintView.Mode mode) {
        if (paintView.getVisibility() != View.VISIBLE) {
            paintView.start(backgroundBitmap);
        }
        // Erase mode paints with a CLEAR transfer mode, which removes earlier strokes where it
        // passes.
        paintView.setErase(mode == PaintView.Mode.ERASE);
    }

    /** save: the strokes are drawn into the photo (true when there were any); the brush stops */
    public boolean finishPaint(boolean save) {
        boolean changed = false;
        // A save with no strokes, or a merge that gives null, leaves the photo unchanged and
        // returns false.
        if (save && paintView.hasStrokes()) {
            Bitmap merged = paintView.merge();
            if (merged != null) {
                setBitmap(merged);
                changed = true;
            }
        }
        // The brush always stops, so strokes are discarded whether they were saved or not.
        paintView.stop();
        return changed;
    }

    public void bindHistoryButtons(View redoButton, View undoButton) {
        // The redo view comes first and the undo view second, the reverse of the usual order.
        paintView.bindButtons(redoButton, undoButton);
    }

    public boolean hasLocalHistory() {
        // True while a brush session is showing, which is when undoLocal and redoLocal act on the
        // overlay's strokes.
        return paintView.getVisibility() == View.VISIBLE;
    }

    public void undoLocal() {
        paintView.undo();
    }

    public void redoLocal() {
        paintView.redo();
    }

    /** maps the photo's pixels into a view of the given size, centred */
    private static android.graphics.Matrix fitMatrix(Bitmap bitmap, int width, int height) {
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        if (bitmap != null && width > 0 && height > 0) {
            matrix.setRectToRect(new android.graphics.RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new android.graphics.RectF(0, 0, width, height), android.graphics.Matrix.ScaleToFit.CENTER);
        }
        return matrix;
    }

    /** the frame tool: a frame picture stretched over the photo */
    public static class FrameEditView extends View {
        private final android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG);
        private Bitmap photo;
        private Bitmap frame;

        public FrameEditView(Context context) {
            super(context);
        }

        void start(Bitmap photo) {
            this.photo = photo;
            // Any earlier frame is dropped, so a new session starts without one.
            frame = null;
            setVisibility(photo != null ? VISIBLE : GONE);
            invalidate();
        }

        public void setFrame(FrameInfo info) {
            // A null info or path clears the frame, and a file that cannot be decoded also leaves
            // no frame.
            frame = info == null || info.getLocalPath() == null ? null : android.graphics.BitmapFactory.decodeFile(info.getLocalPath());
            invalidate();
        }

        public void exit() {
            photo = null;
            frame = null;
            setVisibility(GONE);
        }

        /** the photo with the frame over it at the photo's size; null without a frame */
        public Bitmap getResultBitmap() {
            if (photo == null || frame == null) {
                return null;
            }
            // A new mutable ARGB_8888 copy is drawn on, so the photo held here keeps its pixels.
            Bitmap out = photo.copy(Bitmap.Config.ARGB_8888, true);
            new android.graphics.Canvas(out).drawBitmap(frame, null,
                    new android.graphics.Rect(0, 0, out.getWidth(), out.getHeight()), paint);
            return out;
        }

        @Override
        protected void onDraw(android.graphics.Canvas canvas) {
            if (photo == null) {
                return;
            }
            canvas.save();
            // Drawing happens in photo pixels through the fit matrix, so the frame rectangle
            // matches the one used in getResultBitmap.
            canvas.concat(fitMatrix(photo, getWidth(), getHeight()));
            canvas.drawBitmap(photo, 0, 0, paint);
            if (frame != null) {
                canvas.drawBitmap(frame, null, new android.graphics.Rect(0, 0, photo.getWidth(), photo.getHeight()), paint);
            }
            canvas.restore();
        }
    }

    /** strokes of colour or of a texture (mosaic) painted over the photo, with undo / redo */
    static class PaintOverlay extends View {
        /**
         * A stroke holds its own copy of the pen as it was when the stroke began, so later colour,
         * width or mode changes leave finished strokes alone.
         */
        private static final class Stroke {
            final android.graphics.Path path = new android.graphics.Path();
            final android.graphics.Paint paint;

            Stroke(android.graphics.Paint paint) {
                this.paint = new android.graphics.Paint(paint);
            }
        }

        /**
         * Strokes are drawn in list order; undone is a stack for redo that a new stroke empties.
         */
        private final java.util.ArrayList<Stroke> strokes = new java.util.ArrayList<>();
        private final java.util.ArrayList<Stroke> undone = new java.util.ArrayList<>();
        private final android.graphics.Paint pen = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        private final android.graphics.Paint photoPaint = new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG);
        /**
         * Reused on every touch, so no matrix is allocated per event.
         */
        private final android.graphics.Matrix inverse = new android.graphics.Matrix();
        private Bitmap photo;
        private Stroke current;
        private View undoButton;
        private View redoButton;

        PaintOverlay(Context context) {
            super(context);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            pen.setStyle(android.graphics.Paint.Style.STROKE);
            pen.setStrokeCap(android.graphics.Paint.Cap.ROUND);
            pen.setStrokeJoin(android.graphics.Paint.Join.ROUND);
            // The starting width is the midpoint of the range, the same width setPenSize(50)
            // gives.
            pen.setStrokeWidth(BrushStroke.MIN_SIZE + BrushStroke.SIZE_RANGE / 2f);
            pen.setColor(0xFFFFFFFF);
        }

        void start(Bitmap photo) {
            this.photo = photo;
            // Both histories are emptied, so undo cannot reach strokes from an earlier session.
            strokes.clear();
            undone.clear();
            setVisibility(photo != null ? VISIBLE : GONE);
            updateButtons();
            invalidate();
        }

        void stop() {
            strokes.clear();
            undone.clear();
            photo = null;
            // The shader and erase mode are cleared so the next session starts with a plain pen;
            // width and colour are kept.
            pen.setShader(null);
            pen.setXfermode(null);
            setVisibility(GONE);
        }

        void setTexture(Bitmap texture) {
            // Stroke points are in photo pixels, so the shader sits in photo space; CLAMP repeats
            // the texture's edge pixels beyond its bounds.
            pen.setShader(texture == null ? null
                    : new android.graphics.BitmapShader(texture, android.graphics.Shader.TileMode.CLAMP, android.graphics.Shader.TileMode.CLAMP));
        }

        void setColor(int color) {
            pen.setShader(null);
            pen.setColor(color);
        }

        void setErase(boolean erase) {
            pen.setXfermode(erase ? new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR) : null);
        }

        void setPenWidth(float width) {
            pen.setStrokeWidth(width);
        }

        boolean hasStrokes() {
            return !strokes.isEmpty();
        }

        void undo() {
            if (!strokes.isEmpty()) {
                // The newest stroke moves to the redo stack; with no strokes this does nothing and
                // leaves the buttons as they are.
                undone.add(strokes.remove(strokes.size() - 1));
                updateButtons();
                invalidate();
            }
        }

        void redo() {
            if (!undone.isEmpty()) {
                // The most recently undone stroke goes back to the top of the drawing order.
                strokes.add(undone.remove(undone.size() - 1));
                updateButtons();
                invalidate();
            }
        }

        void bindButtons(View redo, View undo) {
            redoButton = redo;
            undoButton = undo;
            updateButtons();
        }

        private void updateButtons() {
            // Each button is enabled only when its list has something to move.
            if (undoButton != null) {
                undoButton.setEnabled(!strokes.isEmpty());
            }
            if (redoButton != null) {
                redoButton.setEnabled(!undone.isEmpty());
            }
        }

        /** the strokes drawn into a copy of the photo */
        Bitmap merge() {
            if (photo == null) {
                return null;
            }
            Bitmap out = photo.copy(Bitmap.Config.ARGB_8888, true);
            Bitmap layer = Bitmap.createBitmap(out.getWidth(), out.getHeight(), Bitmap.Config.ARGB_8888);
            drawStrokes(new android.graphics.Canvas(layer));
            new android.graphics.Canvas(out).drawBitmap(layer, 0, 0, photoPaint);
            return out;
        }

        private void drawStrokes(android.graphics.Canvas canvas) {
            for (Stroke stroke : strokes) {
                canvas.drawPath(stroke.path, stroke.paint);
            }
        }

        @Override
        protected void onDraw(android.graphics.Canvas canvas) {
            if (photo == null) {
                return;
            }
            // Only the strokes are drawn here, not the photo; saveLayer gives them an offscreen
            // layer bounded to the photo, so erasing behaves as it does in merge.
            android.graphics.Matrix matrix = fitMatrix(photo, getWidth(), getHeight());
            canvas.save();
            canvas.concat(matrix);
            int saved = canvas.saveLayer(0, 0, photo.getWidth(), photo.getHeight(), null);
            drawStrokes(canvas);
            canvas.restoreToCount(saved);
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(android.view.MotionEvent event) {
            if (photo == null) {
                return false;
            }
            android.graphics.Matrix matrix = fitMatrix(photo, getWidth(), getHeight());
            // Touch points are mapped back through the same fit matrix that onDraw uses, so
            // strokes are stored in photo pixels.
            matrix.invert(inverse);
            float[] pt = {event.getX(), event.getY()};
            inverse.mapPoints(pt);
            switch (event.getActionMasked()) {
                case android.view.MotionEvent.ACTION_DOWN:
                    current = new Stroke(pen);
                    // The pen width is divided by the display scale, so the stroke looks as wide
                    // on screen as the pen: at scale 0.5 a 20px pen stores a 40px stroke. The 0.01
                    // floor keeps a tiny scale from producing a huge width.
                    current.paint.setStrokeWidth(pen.getStrokeWidth() / Math.max(0.01f, scaleOf(matrix)));
                    current.path.moveTo(pt[0], pt[1]);
                    // The stroke is added at once so it draws while the finger moves, and the redo
                    // stack is emptied because a new stroke ends the redo chain.
                    strokes.add(current);
                    undone.clear();
                    break;
                case android.view.MotionEvent.ACTION_MOVE:
                    if (current != null) {
                        current.path.lineTo(pt[0], pt[1]);
                    }
                    break;
                // Up, cancel and any other action end the stroke, and the buttons are updated only
                // then.
                default:
                    current = null;
                    updateButtons();
                    break;
            }
            invalidate();
            return true;
        }

        private static float scaleOf(android.graphics.Matrix matrix) {
            float[] values = new float[9];
            matrix.getValues(values);
            // The fit matrix scales both axes alike, so the X scale entry stands for the whole
            // scale.
            return values[android.graphics.Matrix.MSCALE_X];
        }
    }
}

package defPackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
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

public class PhotoEditView extends FrameLayout {
    private Bitmap backgroundBitmap;
    public final String sourceTag;
    private StickerEditorView stickerLayout;
    public int editMode;
    private boolean defaultBackground;
    private ImageView screenShotWaterMark;
    private BlurEraserView blurMaskView;
    private final boolean editable = false;

    public PhotoEditView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.sourceTag = "";
        this.defaultBackground = true;
        initViews(context, attributeSet);
    }

    public void setScreenShotWaterMarkVisibility(boolean z) {
        ImageView imageView = this.screenShotWaterMark;
        if (imageView != null) {
            imageView.setVisibility(z ? View.VISIBLE : View.GONE);
        }
    }

    private void initViews(Context context, AttributeSet attributeSet) {
        inflate(context, R.layout.d9, this);
        stickerLayout = findViewById(R.id.ae5);
        blurMaskView = findViewById(R.id.fz);
        screenShotWaterMark = findViewById(R.id.va);
        stickerLayout.setEnableDoubleClickTip(true);
    }


    private Bitmap getTransparentBackground() {
        return ((BitmapDrawable) getResources().getDrawable(R.drawable.a6c)).getBitmap();
    }

    public void setTransparentBackground() {
        backgroundBitmap = getTransparentBackground();
        defaultBackground = false;
        stickerLayout.setBackgroundBitmapWithConfig(backgroundBitmap, (EditRendererBean) null, true);
    }

    public boolean isDefaultBackground() {
        return defaultBackground;
    }

    public void setBitmap(Bitmap bitmap) {
        setBitmapWithFlag(bitmap, false);
    }

    public void setBitmapWithFlag(Bitmap bitmap, boolean z) {
        applyBitmap(bitmap, (EditRendererBean) null, z);
    }

    public void setBitmapWithRenderer(Bitmap bitmap, EditRendererBean rendererBean) {
        applyBitmap(bitmap, rendererBean, false);
    }

    public void applyBitmap(Bitmap bitmap, EditRendererBean rendererBean, boolean z) {
        if (bitmap == null) {
            return;
        }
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

    public BackgroundConfig buildBackgroundConfig(String str) {
        BackgroundConfig backgroundConfig = new BackgroundConfig();
        backgroundConfig.label = str;
        FilterParam backgroundFilterData = getBackgroundFilterData();
        if (backgroundFilterData != null) {
            backgroundConfig.filter = backgroundFilterData.copy();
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

    public void removeLayer(LayerProxy layerProxy) {
        stickerLayout.removeLayer(layerProxy);
    }

    public void moveLayer(LayerProxy layerProxy, int i) {
        stickerLayout.addLayerWithMode(layerProxy, i);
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

    public void deleteLayer(Layer layer) {
        stickerLayout.detachLayer(layer);
        // Report the removal according to the layer's config type
        BackgroundConfig backgroundConfig = layer.getConfig();
        if (backgroundConfig != null && backgroundConfig.type == 0) {
            StatsLogger.logRemovedLayerType0(backgroundConfig.label);
        } else if (backgroundConfig != null && backgroundConfig.type == 2) {
            StatsLogger.logRemovedLayerType2(backgroundConfig.label);
        } else if (backgroundConfig != null && backgroundConfig.type == 1) {
            StatsLogger.logRemovedLayerType1(backgroundConfig.label);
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
        return stickerEditorView != null && stickerEditorView.getStickerView().getSelectMode() == 2;
    }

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
            return new EditRendererBean();
        }
        return stickerEditorView.getEditRendererBean();
    }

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
        setEditMode(0);
        stickerLayout.clearHandling();
        stickerLayout.setEraserType(0);
    }

    public void setEnableDoubleClickTip(boolean z) {
        stickerLayout.setEnableDoubleClickTip(z);
    }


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
}

/*
 * Runs a template-picking session over an EditorPresenter, reading and mutating its fields
 * directly. onShow snapshots the starting template and background layer, and decides whether this
 * is a new session (pendingAction 2 with a template present). selectTemplate loads a picked
 * template, either at once or after an unlock handled by SaveOrSelectCallback, and marks the
 * session changed. close rolls the session back and save commits it. onShow must run first,
 * because close and save rely on its snapshot.
 */
package defPackage;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import quanodor.BitmapCacheManager;
import quanodor.CachedFlagHolder;
import quanodor.EdgeMaskLayer;
import quanodor.EditAction;
import quanodor.EditLayer;
import quanodor.EditState;
import quanodor.FollowSocialHelper;
import quanodor.Layer;
import quanodor.LayerProxy;
import quanodor.MaterialItem;
import quanodor.MaterialItem2;
import quanodor.MaterialType;
import quanodor.SaveState;
import quanodor.StringDecryptor;
import quanodor.TemplateBundle;
import quanodor.TemplateItem;

class EditorCallback implements TemplateItem {
    /**
     * Set to true once a template has been applied; while true, hasTemplateChanged reports a
     * change without comparing paths.
     */
    boolean changed;
    /**
     * Last template seen as selected; selectTemplate uses it to ignore re-picking the same local
     * path.
     */
    MaterialItem2 selectedTemplate;
    private SaveState.SaveListener saveListener;
    /**
     * Template waiting for an unlock; SaveOrSelectCallback loads it once the unlock listener
     * fires.
     */
    MaterialItem2 pendingTemplate;
    /**
     * Background mask captured in onShow, or null; close restores it, and save reuses it as the
     * helper layer.
     */
    private EditLayer backgroundLayer;
    final EditorPresenter presenter;
    /**
     * Template in effect when the panel opened, or null; hasTemplateChanged compares against its
     * local path.
     */
    private MaterialItem2 originalTemplate;
    private boolean pendingNew;

    EditorCallback(EditorPresenter editorPresenter) {
        this.presenter = editorPresenter;
        this.originalTemplate = null;
        this.pendingNew = false;
        this.changed = false;
        this.selectedTemplate = null;
        this.pendingTemplate = null;
        // The save listener keeps a back reference to this callback, so it can set changed and
        // selectedTemplate after an unlock.
        this.saveListener = new SaveOrSelectCallback(this);
    }

    @Override
    public void onShow() {
        // pendingNew survives only if templateData and its template exist. For example,
        // pendingAction 2 with null templateData ends as false.
        this.pendingNew = this.presenter.pendingAction == 2;
        if (this.presenter.templateData == null || this.presenter.templateData.template == null) {
            this.originalTemplate = null;
            this.pendingNew = false;
        } else {
            this.originalTemplate = this.presenter.templateData.template;
        }
        // An existing session rebuilds sticker history and layer items from the current view. A
        // new session leaves them as they are, because close or save rebuilds them.
        if (!this.pendingNew) {
            this.presenter.stickerManager.setHistory(this.presenter.presenterFactory.getStickerPanel());
            this.presenter.layerManager.initItems(this.presenter.stickerManager.getEntries(), this.presenter.editorView.getLayersList(), this.presenter.stickerManager);
        }
        Layer backgroundLayerMask = this.presenter.editorView.getStickerView().getBackgroundLayerMask();
        if (backgroundLayerMask != null) {
            this.backgroundLayer = EditLayer.fromLayer(backgroundLayerMask, this.presenter.presenterFactory.getCollageItem());
        } else {
            this.backgroundLayer = null;
        }
        // Change tracking restarts every time the panel is shown.
        this.changed = false;
        this.selectedTemplate = null;
    }

    @Override
    public void close() {
        // Cancelling a new session wipes the canvas, stickers and background, then rebuilds at
        // most one layer from the cached cutout.
        if (this.pendingNew) {
            this.presenter.editorView.resetEditMode();
            this.presenter.layerManager.helper = EditState.createEmpty();
            this.presenter.currentMaterial = new MaterialItem();
            this.presenter.editorView.getStickerView().clearAllLayers();
            this.presenter.stickerManager.getEntries().clear();
            this.presenter.editorView.getStickerView().setBackgroundLayerMask(null);
            BitmapCacheManager instance = BitmapCacheManager.getInstance();
            String str = null;
            // Prefers the cached mask bitmap and falls back to the original image. bool records
            // which one was used, so the layer's source path matches the bitmap. With no
            // cutoutCache, no layer is created.
            Bitmap bitmap = this.presenter.cutoutCache != null ? instance.get(this.presenter.cutoutCache.maskUrl) : null;
            boolean bool = false;
            if (bitmap == null) {
                if (this.presenter.cutoutCache != null) {
                    bitmap = instance.get(this.presenter.cutoutCache.imageUrl);
                    bool = true;
                }
            }
            if (bitmap != null) {
                LayerProxy createLayer = this.presenter.stickerManager.createLayer(this.presenter.editorView, 1, bitmap);
                if (bool) {
                    str = this.presenter.cutoutCache.imageUrl;
                } else {
                    str = this.presenter.cutoutCache.maskUrl;
                }
                createLayer.getSource().path = str;
                this.presenter.layerManager.helper.layer = EditLayer.fromLayer(createLayer, this.presenter.stickerManager.getEntry(createLayer).getItem());
            }
            this.presenter.templateData = null;
            this.presenter.layerManager.setCurrentSticker(null);
            this.presenter.toolbarPresenter.reset();
        } else if (hasTemplateChanged()) {
            if (this.presenter.templateData != null) {
                this.presenter.templateData.template = this.originalTemplate;
            }
            this.presenter.layerManager.helper.layer = this.backgroundLayer;
            this.presenter.restoreState(this.presenter.layerManager.helper, this.presenter.layerManager.items);
        }
        // Both branches finish the same way: redraw, return to edit mode 0, refresh layer state
        // and drop the cutout cache.
        this.presenter.refreshCanvas();
        this.presenter.editorView.setEditMode(0);
        this.presenter.updateLayerState();
        this.presenter.cutoutCache = null;
    }

    /**
     * Cases: changed is true, so true; originalTemplate is null, so true exactly when templateData
     * exists; otherwise local paths are compared with TextUtils.equals, so a template cleared to
     * null counts as a change; templateData null with an original set gives false.
     */
    private boolean hasTemplateChanged() {
        if (this.changed) {
            return true;
        }
        if (this.originalTemplate == null) {
            return this.presenter.templateData != null;
        }
        if (this.presenter.templateData != null) {
            return !TextUtils.equals(this.presenter.templateData.template == null ? null : this.presenter.templateData.template.getLocalPath(), this.originalTemplate.getLocalPath());
        }
        return false;
    }


    @Override
    public void save() {
        // Committing an existing session adopts the template header as the current material,
        // releases every LayerProxy while caching its mask result and source, and pushes one
        // EditAction.
        if (!this.pendingNew && hasTemplateChanged() && this.presenter.templateData != null) {
            this.presenter.currentMaterial = this.presenter.templateData.header;
            this.presenter.layerManager.helper.layer = this.backgroundLayer;
            for (Layer layer : this.presenter.editorView.getLayersList()) {
                if (layer instanceof LayerProxy) {
                    LayerProxy layerProxy = (LayerProxy) layer;
                    layerProxy.release();
                    EdgeMaskLayer maskLayer = layerProxy.getMaskLayer();
                    if (maskLayer != null) {
                        maskLayer.cacheResult();
                        maskLayer.cacheSource();
                    }
                }
            }
            this.presenter.layerManager.push(EditAction.createLayerAction(this.presenter.layerManager, this.presenter.hasBackground(), this.presenter.editorView, this.presenter.currentMaterial, this.presenter.templateData.template, this.presenter.presenterFactory.getCollageItem(), this.presenter.stickerManager));
            this.presenter.refreshToolbar();
        } else if (this.pendingNew && this.presenter.templateData != null) {
            this.presenter.layerManager.setCurrentSticker(this.presenter.templateData.template);
            this.presenter.applyHeader(this.presenter.templateData.header);
            for (Layer layer2 : this.presenter.editorView.getLayersList()) {
                if (layer2 instanceof LayerProxy) {
                    LayerProxy layerProxy2 = (LayerProxy) layer2;
                    layerProxy2.release();
                    EdgeMaskLayer maskLayer2 = layerProxy2.getMaskLayer();
                    if (maskLayer2 != null) {
                        maskLayer2.cacheResult();
                        maskLayer2.cacheSource();
                    }
                }
            }
            this.presenter.layerManager.initItems(this.presenter.stickerManager.getEntries(), this.presenter.editorView.getLayersList(), this.presenter.stickerManager);
        }
        this.presenter.refreshCanvas();
        this.presenter.editorView.setEditMode(0);
        this.presenter.cutoutCache = null;
    }

    @Override
    public MaterialItem2 getSelectedTemplate() {
        // Reads the current sticker from the layer manager and remembers it, so selectTemplate's
        // duplicate check compares against it.
        this.selectedTemplate = this.presenter.layerManager.getCurrentSticker();
        return this.selectedTemplate;
    }

    @Override
    public void selectTemplate(MaterialItem2 materialItem2) {
        // Picking the template whose local path is already selected does nothing.
        if (this.selectedTemplate != null && this.selectedTemplate.getLocalPath().equals(materialItem2.getLocalPath())) {
            return;
        }
        // Three outcomes. A remote PRODUCT template while the cached flag is off shows a social
        // dialog. A local template, or one not recorded by SaveState, loads at once. Otherwise the
        // template is parked as pending and an unlock is requested.
        if (!CachedFlagHolder.INSTANCE.isEnabled() && !materialItem2.isLocal() && materialItem2.getType() == MaterialType.PRODUCT) {
            FollowSocialHelper.INSTANCE.showDialog(materialItem2.getTitle(), ((FragmentActivity) this.presenter.activity).getSupportFragmentManager(), StringDecryptor.decrypt(""));
        } else if (materialItem2.isLocal() || !SaveState.INSTANCE.hasSaved(materialItem2.getLocalPath())) {
            // applySelected runs from the load callback, only after loading finishes;
            // clearCurrentSource below runs straight away without waiting.
            this.presenter.loadTemplate(materialItem2, new Runnable() {
                @Override
                public final void run() {
                    EditorCallback.this.applySelected(materialItem2);
                }
            });
            this.presenter.clearCurrentSource();
        } else {
            this.pendingTemplate = materialItem2;
            this.presenter.sourceId = materialItem2.getLocalPath();
            this.presenter.sourceType = StringDecryptor.decrypt("");
            this.presenter.requestUnlock(this.saveListener);
        }
    }

    /**
     * Marks the session changed and clears the background mask so the loaded template replaces it.
     */
    private void applySelected(MaterialItem2 materialItem2) {
        this.changed = true;
        this.selectedTemplate = materialItem2;
        this.presenter.editorView.getStickerView().setBackgroundLayerMask(null);
    }

    @Override
    public void applyTemplate(TemplateBundle templateBundle) {
        this.presenter.applyTemplate(templateBundle, false);
    }
}

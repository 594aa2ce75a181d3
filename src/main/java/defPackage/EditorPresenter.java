/*
 * Keeps one poster on screen and ties its parts together. createView wires the buttons, the
 * sticker manager and the item list, and must run before anything that touches editorView.
 * applyHeader sets the base picture and addTemplateLayers adds the template's layers. Most edits
 * end with refreshCanvas and then saveHistory, which pushes a snapshot onto layerManager, and undo
 * and redo replay those snapshots through restoreState. The tool bar and the panel container take
 * turns: openPanel hides the bar and closePanel brings it back. The sessions registered in the
 * constructor act on the handled layer, put back the earlier values on close and record a history
 * step on save.
 */
package defPackage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.model.TextBundle;
import com.belsaren.quanodor.free.square.bean.Mission;
import com.belsaren.quanodor.free.text.model.CustomTextInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import quanodor.ActivityRouter;
import quanodor.BackgroundConfig;
import quanodor.BackgroundSession;
import quanodor.BaseHolder;
import quanodor.BitmapCacheManager;
import quanodor.BitmapUtils;
import quanodor.EdgeMaskLayer;
import quanodor.EditAction;
import quanodor.EditHistory2;
import quanodor.EditLayer;
import quanodor.EditState;
import quanodor.FlowManager;
import quanodor.Holder;
import quanodor.ItemNode;
import quanodor.Layer;
import quanodor.LayerProxy;
import quanodor.MaterialEntry;
import quanodor.MaterialItem;
import quanodor.MaterialItem2;
import quanodor.OverlayItem;
import quanodor.SaveState;
import quanodor.StickerItem;
import quanodor.StickerItemList;
import quanodor.StickerLayerManager;
import quanodor.TemplateBundle;
import quanodor.ToastUtils;
import quanodor.ToolPanelManager;
import quanodor.ZipUtils;

/**
 * The poster (template) editor of PhotoEditActivity: the user's picture or a template's base picture lies in a
 * PhotoEditView, the template's layers on it (StickerLayerManager); the tools of the handled layer come from the
 * ToolPanelManager and open their panel above the tool bar; every change is kept in the editor's history
 * (EditHistory2), and save renders the poster and hands it to the activity's router.
 */
public class EditorPresenter {
    /**
     * Layer type values, compared with a layer config's type and passed to
     * stickerManager.createLayer.
     */
    public static final int TEXT_LAYER = 3;
    public static final int PICTURE_LAYER = 0;

    final Activity activity;
    /**
     * Source of the tools: the items, holders and operations for each tool id, plus the sticker
     * panel.
     */
    final ToolPanelManager presenterFactory;
    /**
     * The engine's history: saveHistory pushes to it, undo and redo read from it, and its canUndo
     * and canRedo drive the top bar.
     */
    final EditHistory2 layerManager;
    final StickerLayerManager stickerManager;
    final FlowManager flowManager;
    final ToolbarPresenter toolbarPresenter = new ToolbarPresenter();
    /**
     * Downloaded materials keyed by local path; addTemplateLayers passes this map so that a
     * template element can find its material.
     */
    private final Map<String, MaterialItem2> resources = new HashMap<>();
    private StickerItemList itemList;

    PhotoEditView editorView;
    /**
     * The template currently applied; saveHistory records its template field and save hands that
     * template's path to the router.
     */
    TemplateBundle templateData;
    /**
     * The poster's base picture; hasBackground, and through it the choice of tools, depend on its
     * source path.
     */
    MaterialItem currentMaterial;
    CutoutCache cutoutCache;
    /** 2 while a new template replaces the current one (set by the template panel's callers) */
    int pendingAction;
    String sourceId;
    String sourceType;

    private View rootView;
    private TransitionOverlayView loadingView;
    private ToastView busyView;
    private FrameLayout panelContainer;
    private LinearLayout toolBar;
    private View undoButton;
    private View redoButton;
    /**
     * Holder of the panel on screen, or null while the tool bar shows; canExit, pause and refresh
     * check it.
     */
    private Holder openPanel;
    private ActivityRouter router;
    private TextBundle templateInfo;
    private Mission mission;
    private String pendingTemplatePath;
    private String pendingSourcePath;
    private boolean watermarkEnabled;
    /**
     * Passed to the router with the saved poster; setHandled sets it, and handleMediaPath sets it
     * to true for a cached picture.
     */
    private boolean handled;
    /**
     * Kept between requestUnlock and onResult, and cleared before it runs so that a second result
     * can't run it again.
     */
    private SaveState.SaveListener unlockListener;
    /**
     * Once set by release, refresh does nothing.
     */
    private boolean released;

    /** the cut-out picture of the user's photo and its mask, as cached bitmaps */
    public static class CutoutCache {
        public String imageUrl;
        public String maskUrl;

        public CutoutCache(String imageUrl, String maskUrl) {
            this.imageUrl = imageUrl;
            this.maskUrl = maskUrl;
        }
    }

    /** the editor's top bar: undo / redo follow the history */
    class ToolbarPresenter {
        void reset() {
            refreshToolbar();
        }
    }

    public EditorPresenter(Activity activity, ToolPanelManager engine, FlowManager flowManager) {
        this.activity = activity;
        this.presenterFactory = engine;
        this.flowManager = flowManager;
        this.layerManager = engine.getSelectionState();
        this.stickerManager = new StickerLayerManager(engine);
        // Each tool id is bound to the session its panel's holder drives; 22005 and 22006 get
        // separate ResourceSession instances, each with its own mode.
        engine.registerOperation(22019, new EditorCallback(this));
        engine.registerOperation(22024, new BackgroundColorSession());
        engine.registerOperation(22021, new BlendSession());
        engine.registerOperation(22010, new ShadowSession());
        engine.registerOperation(22018, new DoodleSession());
        engine.registerOperation(22008, new LayerFilterSession());
        engine.registerOperation(22005, new ResourceSession());
        engine.registerOperation(21004, new LayerListSession());
        engine.registerOperation(22006, new ResourceSession());
    }

    public View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.poster_editor, null);
        editorView = rootView.findViewById(R.id.poster_photo_view);
        loadingView = rootView.findViewById(R.id.poster_loading);
        busyView = rootView.findViewById(R.id.poster_busy);
        panelContainer = rootView.findViewById(R.id.poster_panel);
        toolBar = rootView.findViewById(R.id.poster_tools);
        undoButton = rootView.findViewById(R.id.poster_undo);
        redoButton = rootView.findViewById(R.id.poster_redo);
        undoButton.setOnClickListener(v -> undo());
        redoButton.setOnClickListener(v -> redo());
        // Back first closes an open panel, because canExit then returns false; only a press with
        // no panel open asks the router to finish with result 2.
        rootView.findViewById(R.id.poster_back).setOnClickListener(v -> {
            if (canExit() && router != null) {
                router.onRequestResult(2);
            }
        });
        rootView.findViewById(R.id.poster_save).setOnClickListener(v -> save());
        // The sticker manager, item list and sticker panel are connected to the new view here, so
        // they are only usable after createView.
        stickerManager.setLayerEditor(editorView);
        stickerManager.setHistory(presenterFactory.getStickerPanel());
        itemList = new StickerItemList(this, presenterFactory, stickerManager);
        stickerManager.setListener(itemList);
        presenterFactory.getStickerPanel().setDataProvider(itemList);
        // Selecting a layer on the canvas rebuilds the tool bar for that layer.
        editorView.setHandlingCallback(layer -> showTools());
        refreshToolbar();
        return rootView;
    }

    public PhotoEditView getEditorView() {
        return editorView;
    }

    public void setMission(Mission mission) {
        this.mission = mission;
    }

    public void setRouter(ActivityRouter router) {
        this.router = router;
    }

    public void setTemplateInfo(TextBundle templateInfo) {
        this.templateInfo = templateInfo;
    }

    public TransitionOverlayView getLoadingView() {
        return loadingView;
    }

    public void setLoadingVisible(boolean visible) {
        // Called before createView this does nothing.
        if (loadingView == null) {
            return;
        }
        if (visible) {
            loadingView.show(true);
        } else {
            loadingView.hide();
        }
    }

    public void hideEditor() {
        if (editorView != null) {
            editorView.setVisibility(View.INVISIBLE);
        }
    }

    private void showEditor() {
        if (editorView != null) {
            editorView.setVisibility(View.VISIBLE);
        }
    }

    // ---- materials and templates

    /** a downloaded material that the template's layers may name */
    public void addItem(MaterialItem2 item) {
        if (item != null) {
            resources.put(item.getLocalPath(), item);
        }
    }

    /** the base of the poster: a picture of the user or a product material */
    public void addMaterial(MaterialItem material) {
        currentMaterial = material;
    }

    /** the template to apply next (its unpacked folder) and / or the picture it is applied to */
    public void applyItem(StickerItem template, String sourcePath) {
        // A null template clears the pending one, so applyCurrentTemplate later shows the picture
        // alone; a null sourcePath keeps the previous picture.
        pendingTemplatePath = template != null ? template.getLocalFile() : null;
        if (sourcePath != null) {
            pendingSourcePath = sourcePath;
            currentMaterial = new MaterialItem(MaterialItem.TYPE_ASSET, sourcePath);
        }
    }

    /** opens the editor on the user's picture alone */
    public void setSource(String path) {
        pendingSourcePath = path;
        currentMaterial = new MaterialItem(MaterialItem.TYPE_ASSET, path);
        applyHeader(currentMaterial);
        setLoadingVisible(false);
        showEditor();
        // The first history step is the bare picture.
        saveHistory();
    }

    /** applies the template chosen last to the current base picture */
    public void applyCurrentTemplate() {
        // The folder is parsed on every call; a missing or unreadable template falls back to
        // showing the base picture alone.
        TemplateBundle bundle = pendingTemplatePath != null ? ZipUtils.parseTemplate(pendingTemplatePath) : null;
        if (bundle == null) {
            if (currentMaterial != null) {
                applyHeader(currentMaterial);
            }
            setLoadingVisible(false);
            showEditor();
            saveHistory();
            return;
        }
        // Without a base picture from the user, the template's own header becomes the base.
        applyTemplate(bundle, currentMaterial == null);
    }

    /** withHeader: the template's own base picture too; else its layers go onto the current picture */
    public void applyTemplate(TemplateBundle bundle, boolean withHeader) {
        templateData = bundle;
        if (bundle == null) {
            setLoadingVisible(false);
            return;
        }
        // With withHeader or no current material the template's header is the base; otherwise the
        // user's picture keeps its place under the template's layers.
        if (withHeader || currentMaterial == null) {
            applyHeader(bundle.header);
        } else {
            applyHeader(currentMaterial);
        }
        // Old layers are removed before the new ones are added, so switching templates never
        // stacks two sets of layers.
        clearLayers();
        addTemplateLayers(bundle.elements, bundle.header);
        setLoadingVisible(false);
        showEditor();
        // The template is set before saveHistory so that the pushed step records it.
        layerManager.setCurrentSticker(bundle.template);
        saveHistory();
    }

    /** a saved poster: its base picture and layers */
    public void loadProject(MaterialEntry project, String savePath) {
        if (project == null) {
            return;
        }
        sourceId = savePath;
        applyHeader(project.item);
        clearLayers();
        addTemplateLayers(project.layers, project.item);
        setLoadingVisible(false);
        showEditor();
        saveHistory();
    }

    /** sets the base picture of a material (access$22800 of the callers) */
    void applyHeader(MaterialItem header) {
        if (header == null) {
            return;
        }
        currentMaterial = header;
        String path = header.getSourcePath();
        // A missing path or a file that fails to decode leaves the canvas on its earlier bitmap.
        Bitmap bitmap = TextUtils.isEmpty(path) ? null : decodeScaled(path);
        if (bitmap != null) {
            editorView.setBitmap(bitmap);
        }
    }

    private void addTemplateLayers(List<OverlayItem> elements, MaterialItem header) {
        // Layers are placed relative to the base bitmap, so nothing is added until one is set.
        if (elements == null || editorView.getBackgroundBitmap() == null) {
            return;
        }
        Bitmap base = editorView.getBackgroundBitmap();
        // Template coordinates refer to the header's original width: a header 2000 wide decoded at
        // 1000 gives a scale of 0.5, and 1 is used when the width is unknown.
        float scale = header != null && header.width > 0 ? base.getWidth() / (float) header.width : 1f;
        // A copy of the view's matrix, so every element in the loop is placed with the same
        // matrix.
        Matrix baseMatrix = new Matrix(editorView.getImageMatrix());
        for (OverlayItem element : elements) {
            // Elements without their material or meta are skipped.
            if (element == null || element.item == null || element.meta == null) {
                continue;
            }
            // Elements that name a mask key are added through the mask path; the others become
            // plain template layers.
            if (!TextUtils.isEmpty(element.meta.maskKey)) {
                stickerManager.addMaskTemplate(element, baseMatrix, scale, resources, editorView);
            } else {
                stickerManager.addTemplate(element, baseMatrix, scale, resources, editorView);
            }
        }
        refreshCanvas();
    }

    private void clearLayers() {
        // Iterates over a copy, so removing layers from the view can't disturb the loop.
        for (Layer layer : new ArrayList<>(editorView.getLayersList())) {
            editorView.removeLayer(layer);
        }
        // The background mask is not in the layer list, so it is cleared on its own.
        editorView.getStickerView().setBackgroundLayerMask(null);
    }

    /**
     * Decodes in two passes: the first reads only the size, the second decodes with a power-of-two
     * sample size.
     */
    private Bitmap decodeScaled(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int maxSide = Math.max(activity.getResources().getDisplayMetrics().widthPixels,
                activity.getResources().getDisplayMetrics().heightPixels);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Example: a 4000x3000 file on a screen whose longer side is 1920. 4000/2 = 2000 is at
        // least 1920, so the size becomes 2; 4000/4 = 1000 is below 1920, so the loop stops and
        // the picture decodes at 2000x1500. An unreadable file leaves outWidth at -1, so the loop
        // is skipped and the second decode returns null.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * loads a template material of the template panel, then runs next (access$10400 of the callers); a template
     * that is not unpacked yet is downloaded by the flow manager first
     */
    void loadTemplate(MaterialItem2 material, Runnable next) {
        // getSummary gives the template's unpacked folder.
        String folder = material.getSummary();
        // An already unpacked template is parsed at once and next runs synchronously; otherwise
        // next waits for the flow manager's download.
        if (!TextUtils.isEmpty(folder) && new File(folder).exists()) {
            pendingTemplatePath = folder;
            templateData = ZipUtils.parseTemplate(folder);
            if (templateData != null) {
                templateData.template = material;
            }
            next.run();
            return;
        }
        setLoadingVisible(true);
        // Replaces any earlier listener; release sets it to null, so a late download result can't
        // reach a released editor.
        flowManager.setListener(new FlowManager.FlowListener() {
            @Override
            public void onReady() {
                setLoadingVisible(false);
                templateData = flowManager.getTemplate();
                if (templateData != null) {
                    templateData.template = material;
                }
                next.run();
            }

            @Override
            public void onFailed() {
                setLoadingVisible(false);
                // On failure next never runs and only a toast is shown.
                ToastUtils.showToastResource(activity, R.string.y4);
            }

            @Override
            public void onProgress(int progress, int total) {
                if (loadingView != null) {
                    // Shown as a percentage, with total kept at 1 or more so that 0 can't divide:
                    // 30 of 120 shows 25.
                    loadingView.setProgress(progress * 100 / Math.max(1, total));
                }
            }
        });
        flowManager.attachItem(activity, material);
    }

    /**
     * a locked template: the subscription page opens; the listener runs once the user has the right to it
     * (access$9900 of the callers)
     */
    void requestUnlock(SaveState.SaveListener listener) {
        unlockListener = listener;
        // The activity passes this page's result (request code 10001) on to onResult.
        SubscribeActivity.Companion.startSubscribeForResult(activity, 10001, sourceType, null, sourceId, "", null);
    }

    /** result of the subscription page (10001) */
    public void onResult(int resultCode) {
        SaveState.SaveListener listener = unlockListener;
        unlockListener = null;
        // The listener runs only when the page returned OK and the user now holds the right;
        // either way it is dropped.
        if (resultCode == Activity.RESULT_OK && listener != null && UserRightInterestManager.hasUserRight()) {
            listener.onSaveOrSelectListener();
        }
        refresh();
    }

    void clearCurrentSource() {
        sourceId = null;
        sourceType = null;
    }

    /** true when the poster has a picture of its own under the template (the cut-out editor's layers) */
    public boolean hasBackground() {
        return currentMaterial != null && !TextUtils.isEmpty(currentMaterial.getSourcePath());
    }

    // ---- pictures from the picker and the text editor

    public void handleMediaPath(String path, boolean isCache, int type) {
        // The picture is decoded first; a failure shows a toast and changes nothing.
        Bitmap bitmap = decodeScaled(path);
        if (bitmap == null) {
            ToastUtils.showToastResource(activity, R.string.y4);
            return;
        }
        // Types 0, 1, 3 and 4 replace the base picture and reapply the template; 6 and 7 replace
        // the handled layer's picture; any other type adds a new picture layer.
        switch (type) {
            case 0:
            case 1:
            case 3:
            case 4:
                pendingSourcePath = path;
                currentMaterial = new MaterialItem(MaterialItem.TYPE_ASSET, path);
                // With a template already parsed it is reapplied without its header, so its layers
                // lie over the new picture; otherwise the pending template path is parsed.
                if (templateData != null) {
                    applyTemplate(templateData, false);
                } else {
                    applyCurrentTemplate();
                }
                break;
            case 6:
            case 7:
                Layer handling = editorView.getHandingLayer();
                // Only a LayerProxy can take a new bitmap; when none is handled the picture
                // becomes a new layer instead.
                if (handling instanceof LayerProxy) {
                    ((LayerProxy) handling).setBitmap(bitmap);
                    handling.getConfig().imagePath = path;
                    refreshCanvas();
                    saveHistory();
                    break;
                }
                addPictureLayer(path, bitmap);
                break;
            default:
                addPictureLayer(path, bitmap);
                break;
        }
        // A cached picture sets handled to true; any other picture leaves it as it was.
        if (isCache) {
            handled = true;
        }
    }

    private void addPictureLayer(String path, Bitmap bitmap) {
        LayerProxy layer = stickerManager.createLayer(editorView, PICTURE_LAYER, bitmap);
        layer.getConfig().imagePath = path;
        refreshCanvas();
        saveHistory();
    }

    /** the text editor's result: a new text layer or the handled one replaced */
    public void applyEditResult(Bitmap bitmap, CustomTextInfo textInfo, boolean isAddText) {
        if (bitmap == null) {
            return;
        }
        Layer handling = editorView.getHandingLayer();
        // Replaces the picture only when editing rather than adding and the handled layer is a
        // text layer; otherwise a new text layer is created, so a picture layer is never
        // overwritten with text.
        if (!isAddText && handling instanceof LayerProxy && handling.getConfig() != null
                && handling.getConfig().type == TEXT_LAYER) {
            ((LayerProxy) handling).setBitmap(bitmap);
        } else {
            stickerManager.createLayer(editorView, TEXT_LAYER, bitmap);
        }
        refreshCanvas();
        saveHistory();
    }

    /** a picture came back from a page opened for it (1005 yes / 1006 no) */
    public void setHandled(boolean handled) {
        this.handled = handled;
        refresh();
    }

    public void clearHandlingLayer() {
        // Deselects on the canvas, then rebuilds the tool bar for the whole poster.
        editorView.getStickerView().resetSelection();
        showTools();
    }

    // ---- layers, tools and panels

    /** the tools of the handled layer, or of the whole poster when none is handled */
    private void showTools() {
        if (toolBar == null) {
            return;
        }
        toolBar.removeAllViews();
        // Uses the handled layer's menu when it has children. Otherwise it uses the poster's list:
        // cut-out tools when the poster has a picture of its own, beauty tools when it doesn't.
        ItemNode menu = editorView.getHandingLayer() != null ? stickerManager.createMenu(editorView, false) : null;
        List<ItemNode> items = menu != null && menu.children != null ? menu.children
                : presenterFactory.getItems(hasBackground() ? presenterFactory.getCutoutItem().position
                : presenterFactory.getBeautyItem().position);
        if (items == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (ItemNode item : items) {
            TextView tool = new TextView(activity);
            tool.setText(item.offsetX);
            tool.setCompoundDrawablesWithIntrinsicBounds(0, item.width, 0, 0);
            tool.setPadding(24, 0, 24, 0);
            tool.setOnClickListener(v -> openPanel(item, inflater));
            toolBar.addView(tool, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void openPanel(ItemNode item, LayoutInflater inflater) {
        // An EmptyHolder, or a holder that makes no view, opens nothing, and the current panel
        // stays open.
        Holder holder = presenterFactory.createHolder(item);
        if (holder == null || holder instanceof quanodor.EmptyHolder) {
            return;
        }
        holder.setOperation(presenterFactory.getOperation(item));
        View view = holder.createView(inflater);
        if (view == null) {
            return;
        }
        // The previous panel is closed only once the new view exists.
        closePanel();
        // A view the holder kept from an earlier opening may still sit in its old parent, so it is
        // detached before being added.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        panelContainer.addView(view);
        panelContainer.setVisibility(View.VISIBLE);
        toolBar.setVisibility(View.GONE);
        openPanel = holder;
        holder.onAttach();
        // The doodle tool (22018) opens in brush mode 4; DoodleSession.selectTab switches to 5 for
        // the eraser.
        if (item.position == 22018) {
            editorView.setEditMode(4);
        }
    }

    private void closePanel() {
        if (openPanel != null) {
            // The holder gets bind and then onDetach, and the reference is cleared, so a second
            // closePanel leaves it alone.
            openPanel.bind();
            openPanel.onDetach();
            openPanel = null;
        }
        if (panelContainer != null) {
            panelContainer.removeAllViews();
            panelContainer.setVisibility(View.GONE);
        }
        if (toolBar != null) {
            toolBar.setVisibility(View.VISIBLE);
        }
    }

    /** an edit ended: its panel closes, the canvas and the tools show the new state */
    void refreshCanvas() {
        // Closing the panel here means a session's save or close also ends its panel; the tool bar
        // is then rebuilt for the current handled layer.
        closePanel();
        editorView.invalidate();
        editorView.getStickerView().invalidate();
        showTools();
    }

    /** the layer list of the history follows the canvas */
    void updateLayerState() {
        // The history's layer entries are rebuilt from the sticker manager and the view's layers,
        // then the undo and redo buttons are updated.
        layerManager.initItems(stickerManager.getEntries(), editorView.getLayersList(), stickerManager);
        refreshToolbar();
    }

    void refreshToolbar() {
        if (undoButton != null) {
            // Each button is enabled only when its step exists, and shown dimmed at 0.4 alpha
            // otherwise.
            undoButton.setEnabled(layerManager.canUndo());
            undoButton.setAlpha(layerManager.canUndo() ? 1f : 0.4f);
            redoButton.setEnabled(layerManager.canRedo());
            redoButton.setAlpha(layerManager.canRedo() ? 1f : 0.4f);
        }
    }

    /** the poster as it stands becomes a step of the history */
    private void saveHistory() {
        // Nothing is recorded before a base picture exists, so the states seen while loading never
        // enter the history.
        if (editorView == null || editorView.getBackgroundBitmap() == null) {
            return;
        }
        // Mask layers are asked to cache their result and source before the snapshot is taken.
        for (Layer layer : editorView.getLayersList()) {
            if (layer instanceof LayerProxy) {
                EdgeMaskLayer mask = ((LayerProxy) layer).getMaskLayer();
                if (mask != null) {
                    mask.cacheResult();
                    mask.cacheSource();
                }
            }
        }
        MaterialItem material = currentMaterial != null ? currentMaterial : new MaterialItem();
        layerManager.push(EditAction.createLayerAction(layerManager, hasBackground(), editorView, material,
                templateData != null ? templateData.template : null, presenterFactory.getCollageItem(), stickerManager));
        // The layer list and the undo and redo buttons follow the new step.
        updateLayerState();
    }

    private void undo() {
        if (layerManager.canUndo()) {
            applyAction(layerManager.undo(), false);
        }
    }

    private void redo() {
        if (layerManager.canRedo()) {
            applyAction(layerManager.redo(), true);
        }
    }

    /**
     * forward picks the after values for redo and the before values for undo. A material step
     * restores the base, the whole layer set and the current template; a plain history entry
     * restores only the base state and keeps the layers.
     */
    private void applyAction(EditAction action, boolean forward) {
        if (action == null) {
            // With no action only the buttons are refreshed.
            refreshToolbar();
            return;
        }
        if (action.materialAction != null) {
            EditState state = forward ? action.materialAction.state : action.materialAction.previousState;
            List<EditLayer> layers = forward ? action.materialAction.layers : action.materialAction.items;
            layerManager.setCurrentSticker(forward ? action.materialAction.material : action.materialAction.previousMaterial);
            restoreState(state, layers);
        } else if (action.historyEntry != null) {
            EditState state = forward ? action.historyEntry.redoState : action.historyEntry.undoState;
            restoreState(state, null);
        }
        refreshToolbar();
    }

    /** puts the canvas back to a state of the history (access$10000 of the callers) */
    void restoreState(EditState state, List<EditLayer> layers) {
        if (state != null) {
            Bitmap base = state.getBitmap();
            if (base != null) {
                editorView.setBitmap(base);
            }
        }
        // A null list keeps the current layers; a list, even an empty one, replaces them.
        if (layers != null) {
            clearLayers();
            for (EditLayer item : layers) {
                Bitmap bitmap = item.getBitmap();
                // Entries without a bitmap or layer info are skipped.
                if (bitmap == null || item.layerInfo == null) {
                    continue;
                }
                LayerProxy layer = new LayerProxy(item.layerInfo.copy(), bitmap);
                // The saved matrix is copied into a new Matrix, so moving the restored layer
                // leaves the history's matrix unchanged.
                if (item.matrix != null) {
                    layer.setMatrix(new Matrix(item.matrix));
                }
                editorView.addLayer(layer);
                // Keeps the saved order position; without a source the layer takes the order
                // nextOrderFor gives for its type.
                stickerManager.addEntry(layer, item.source != null ? item.source.position
                        : stickerManager.nextOrderFor(item.layerInfo.type), false);
            }
        }
        if (state != null && state.layer != null) {
            Bitmap mask = state.layer.getBitmap();
            // A saved background mask is put back only when there is a base picture for it to lie
            // on.
            if (mask != null && editorView.getBackgroundBitmap() != null) {
                BackgroundLayerBuilderHolder.apply(editorView, state.layer, mask);
            }
        }
        editorView.invalidate();
        showTools();
    }

    /** puts a saved background mask back over the base picture */
    private static final class BackgroundLayerBuilderHolder {
        /**
         * Builds the mask against the current base bitmap and image matrix, then sets it on the
         * sticker view as the background mask.
         */
        static void apply(PhotoEditView view, EditLayer saved, Bitmap mask) {
            quanodor.BackgroundLayerBuilder builder = new quanodor.BackgroundLayerBuilder(new BackgroundConfig(),
                    view.getBackgroundBitmap());
            builder.setMatrix(view.getImageMatrix());
            EdgeMaskLayer layer = new EdgeMaskLayer(builder, saved.layerInfo.copy(), mask);
            if (saved.matrix != null) {
                layer.setMatrix(new Matrix(saved.matrix));
            }
            view.getStickerView().setBackgroundLayerMask(layer);
        }
    }

    /** the history's layer panel */
    public void showHistory() {
        openPanel(presenterFactory.getStickerPanel().getItem(), LayoutInflater.from(activity));
    }

    // ---- exit, save, watermark

    /** an open panel closes first; the editor can be left when none is open */
    public boolean canExit() {
        // An open panel's session is closed, which undoes its changes, and false is returned; the
        // caller has to call again to leave.
        if (openPanel != null) {
            Object operation = openPanel.getOperation();
            if (operation instanceof quanodor.Session) {
                ((quanodor.Session) operation).close();
            }
            closePanel();
            return false;
        }
        return true;
    }

    /** whether the poster holds layers that leaving would lose */
    public boolean hasCutoutLayer() {
        if (editorView == null) {
            return false;
        }
        // Any LayerProxy counts, whatever its type.
        for (Layer layer : editorView.getLayersList()) {
            if (layer instanceof LayerProxy) {
                return true;
            }
        }
        return false;
    }

    public boolean isWatermarkShown() {
        return watermarkEnabled;
    }

    public void setWatermarkEnabled(boolean enabled) {
        watermarkEnabled = enabled;
        if (editorView != null) {
            editorView.setScreenShotWaterMarkVisibility(enabled);
        }
    }

    private void save() {
        // Without a base picture there is nothing to save.
        if (editorView.getBackgroundBitmap() == null) {
            return;
        }
        // The panel is closed and the selection cleared before rendering, so the picture is
        // rendered with no layer handled.
        closePanel();
        editorView.getStickerView().resetSelection();
        Bitmap result = editorView.getResultBitmap();
        if (result == null) {
            return;
        }
        // getExternalFilesDir returns null when external storage is unavailable; internal storage
        // is used then.
        File dir = activity.getExternalFilesDir("poster");
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        // The time-stamped name makes each save write a new file.
        File file = new File(dir, "poster_" + System.currentTimeMillis() + ".jpg");
        BitmapUtils.saveBitmap(activity, result, file.getAbsolutePath(), 95);
        // The rendered bitmap is also kept in the cache under the file's path.
        BitmapCacheManager.getInstance().put(file.getAbsolutePath(), result);
        if (router != null) {
            String template = templateData != null && templateData.template != null ? templateData.template.getLocalPath() : null;
            // mission != null tells the router whether a mission was set, and handled passes on
            // the picked-picture flag.
            router.createIntent(file.getAbsolutePath(), templateInfo != null ? templateInfo.primary : null,
                    sourceId, template, mission != null, handled);
        }
    }

    // ---- life cycle

    public void pause() {
        // Only detaches; openPanel stays set, so refresh does not rebuild the tool bar over the
        // panel.
        if (openPanel != null) {
            openPanel.onDetach();
        }
    }

    public void refresh() {
        // Does nothing before createView or after release.
        if (editorView == null || released) {
            return;
        }
        refreshToolbar();
        // While a panel is open the tool bar is hidden and is not rebuilt.
        if (openPanel == null) {
            showTools();
        }
        editorView.invalidate();
    }

    public void release() {
        // released is set first so that a later refresh does nothing; the flow listener is dropped
        // so that a pending template download can't call back.
        released = true;
        closePanel();
        flowManager.setListener(null);
        stickerManager.clearLayerInfos();
        layerManager.clear();
        resources.clear();
    }

    /** the poster's background colour panel (22024): a plain colour replaces the base picture until cancelled */
    private class BackgroundColorSession implements BackgroundSession {
        private Bitmap original;

        @Override
        public void start() {
            // The picture the panel started from, restored on cancel.
            original = editorView.getBackgroundBitmap();
        }

        @Override
        public void setBackgroundColor(int color) {
            // Nothing is coloured before start.
            if (original == null) {
                return;
            }
            // A plain bitmap the size of the original, so the canvas keeps its dimensions.
            Bitmap plain = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
            plain.eraseColor(color);
            editorView.setBitmapWithFlag(plain, true);
        }

        @Override
        public void resetBackground() {
            if (original != null) {
                editorView.setBitmap(original);
            }
        }

        @Override
        public void close() {
            // Cancel puts the original picture back; save keeps the colour and records a history
            // step.
            resetBackground();
            original = null;
            refreshCanvas();
        }

        @Override
        public void save() {
            original = null;
            refreshCanvas();
            saveHistory();
        }
    }

    /** the handled layer's blend mode and opacity (22021); cancel returns to the values it had */
    private class BlendSession implements quanodor.BlendItemSource {
        private Layer target;
        private quanodor.BlendSettings before;

        @Override
        public void reset() {
            // Takes the layer handled when the panel opens and keeps a copy of its blend settings,
            // which close puts back.
            target = editorView.getHandingLayer();
            BackgroundConfig config = target != null ? target.getConfig() : null;
            before = config != null && config.blend != null ? copyOf(config.blend) : null;
        }

        @Override
        public quanodor.BlendSettings getBlendSettings() {
            BackgroundConfig config = target != null ? target.getConfig() : null;
            // Hands out a copy, so the panel changes the layer only through applyBlend.
            return config != null && config.blend != null ? copyOf(config.blend) : null;
        }

        @Override
        public void applyBlend(quanodor.BlendSettings settings) {
            BackgroundConfig config = target != null ? target.getConfig() : null;
            if (config == null) {
                return;
            }
            config.blend = copyOf(settings);
            redrawTarget(target);
        }

        @Override
        public void onAdjustEnd() {
            redrawTarget(target);
        }

        @Override
        public void close() {
            BackgroundConfig config = target != null ? target.getConfig() : null;
            if (config != null) {
                // Cancel puts back the settings saved by reset, which are null if the layer had
                // none.
                config.blend = before;
                redrawTarget(target);
            }
            target = null;
            refreshCanvas();
        }

        @Override
        public void save() {
            target = null;
            refreshCanvas();
            saveHistory();
        }

        /**
         * Copies style, blend mode and opacity; settings must not be null.
         */
        private quanodor.BlendSettings copyOf(quanodor.BlendSettings settings) {
            quanodor.BlendSettings copy = new quanodor.BlendSettings();
            copy.style = settings.style;
            copy.blendMode = settings.blendMode;
            copy.opacity = settings.opacity;
            return copy;
        }
    }

    /** the handled layer's shadow (22010): opacity, blur and distance, kept with the layer */
    private class ShadowSession implements quanodor.ShadowItemSource {
        private Layer target;
        private quanodor.ShadowParam before;

        @Override
        public void onAction(ItemNode item) {
            // Any shadow menu action redraws the target layer.
            redrawTarget(target);
        }

        @Override
        public void reset() {
            target = editorView.getHandingLayer();
            BackgroundConfig config = target != null ? target.getConfig() : null;
            // A copy of the shadow at open, put back by close.
            before = config != null && config.shadow != null ? config.shadow.copy() : null;
        }

        @Override
        public quanodor.ShadowParam getShadowParam() {
            BackgroundConfig config = target != null ? target.getConfig() : null;
            return config != null && config.shadow != null ? config.shadow.copy() : null;
        }

        @Override
        public void applyShadow(quanodor.ShadowParam param) {
            BackgroundConfig config = target != null ? target.getConfig() : null;
            // A null param is ignored.
            if (config != null && param != null) {
                config.shadow = param.copy();
                redrawTarget(target);
            }
        }

        @Override
        public void onAdjustEnd() {
            redrawTarget(target);
        }

        @Override
        public void close() {
            BackgroundConfig config = target != null ? target.getConfig() : null;
            if (config != null) {
                // Cancel restores the shadow from reset, null if there was none.
                config.shadow = before;
                redrawTarget(target);
            }
            target = null;
            refreshCanvas();
        }

        @Override
        public void save() {
            target = null;
            refreshCanvas();
            saveHistory();
        }
    }

    /** brush (tab 0) and eraser (tab 1) on the handled layer (22018); the stroke size follows the slider */
    private class DoodleSession implements quanodor.EffectOperation {
        @Override
        public void selectTab(int tab) {
            // Tab 1 sets eraser mode 5; any other tab sets brush mode 4.
            editorView.setEditMode(tab == 1 ? 5 : 4);
        }

        @Override
        public void adjust(int progress) {
            // The pen size takes the slider value directly.
            editorView.setPenSize(progress);
        }

        @Override
        public void startAdjust() {
            editorView.resetStickerLayout();
        }

        @Override
        public void stopAdjust() {
            editorView.revertChanges();
        }

        @Override
        public void close() {
            editorView.resetEditMode();
            refreshCanvas();
        }

        @Override
        public void save() {
            // Read before refreshCanvas runs; no step is saved when nothing was drawn.
            boolean painted = editorView.hasPendingEdits();
            refreshCanvas();
            if (painted) {
                saveHistory();
            }
        }
    }

    /**
     * An EdgeMaskLayer rebuilds its colour filter and a LayerProxy refreshes; any other layer, or
     * null, only redraws the sticker view.
     */
    private void redrawTarget(Layer layer) {
        if (layer instanceof EdgeMaskLayer) {
            ((EdgeMaskLayer) layer).updateColorFilter();
        } else if (layer instanceof LayerProxy) {
            ((LayerProxy) layer).refresh();
        }
        editorView.getStickerView().invalidate();
    }

    /**
     * a filter or effect on the handled layer, or on the whole poster when none is handled (22008); the layers'
     * pictures are kept when the panel opens so that cancel can put them back
     */
    private class LayerFilterSession implements quanodor.FilterSession {
        private final quanodor.BackgroundFilterEditor filterEditor = new quanodor.BackgroundFilterEditor();
        private com.camera.lite.business.filter.Filter filter;
        private quanodor.CFilter effect;
        /**
         * Strength from 0 to 1, reset to 0.7 each time the panel opens.
         */
        private float strength = 0.7f;

        @Override
        public void onHide() {
            // The menu the filter works on: the handled layer's menu, or the beauty item for the
            // whole poster.
            ItemNode menu = editorView.getHandingLayer() != null ? stickerManager.createMenu(editorView, false)
                    : presenterFactory.getBeautyItem();
            if (menu == null) {
                menu = presenterFactory.getBeautyItem();
            }
            // The layers' state is captured now, before any preview changes it.
            stickerManager.captureLayerInfos(menu);
            filterEditor.bind(menu, editorView, busyView, stickerManager);
            filter = null;
            effect = null;
            strength = 0.7f;
        }

        @Override
        public void setFilter(com.camera.lite.business.filter.Filter selected) {
            // A filter and an effect exclude each other; the last one chosen wins.
            filter = selected;
            effect = null;
            filterEditor.previewFilter(selected, strength);
        }

        @Override
        public void onSelect(int value) {
            // A slider value of 70 gives 0.7; the new strength is previewed at the next setFilter
            // or onShow.
            strength = value / 100f;
        }

        @Override
        public void onShow() {
            if (filter != null) {
                filterEditor.previewFilter(filter, strength);
            }
        }

        @Override
        public void onUpdate(quanodor.CFilter effect) {
            this.effect = effect;
            filter = null;
            filterEditor.previewEffect(effect);
        }

        @Override
        public void close() {
            filterEditor.applyOperation();
            filter = null;
            refreshCanvas();
        }

        @Override
        public void save() {
            // With nothing chosen, save behaves like cancel.
            if (filter == null && effect == null) {
                close();
                return;
            }
            quanodor.FilterParam param = new quanodor.FilterParam();
            // Records the filter's id with type 0, or the effect's with type 1, and takes the
            // premium flag from whichever was chosen.
            param.filterId = filter != null ? filter.filterId : effect.id;
            param.type = filter != null ? 0 : 1;
            param.strength = strength;
            // Applied asynchronously; the captured layer state is cleared and the canvas and layer
            // list are refreshed only when the work finishes.
            filterEditor.applyFilterAsync(layerManager, "", param, filter != null ? filter.vip : effect.premium, () -> {
                stickerManager.clearLayerInfos();
                refreshCanvas();
                updateLayerState();
            });
            // The choice is cleared at once, before the work finishes.
            filter = null;
            effect = null;
        }
    }

    /**
     * the resource lists (22005 stickers, 22006 pictures to cut out): a sticker becomes a new layer, a picture becomes
     * the poster's base picture
     */
    private class ResourceSession implements quanodor.EditorCallback {
        private int mode;

        @Override
        public void onProgress(int mode) {
            this.mode = mode;
        }

        @Override
        public void onStyleChanged(MaterialItem2 item, int mode, int position) {
            // Items without a local path are ignored.
            if (item == null || TextUtils.isEmpty(item.getSummary())) {
                return;
            }
            // Mode 0 makes the picture the base through handleMediaPath as a cached picture of
            // type 0, which also sets handled.
            if (mode == 0) {
                handleMediaPath(item.getSummary(), true, 0);
                return;
            }
            // Other modes load the picture as a new layer asynchronously, and the canvas and
            // history follow when it loads.
            stickerManager.loadImageAsync(item, editorView, PICTURE_LAYER, () -> {
                refreshCanvas();
                saveHistory();
            });
        }

        @Override
        public void close() {
            // Close and save only refresh; the steps were recorded as the items were applied.
            refreshCanvas();
        }

        @Override
        public void save() {
            refreshCanvas();
        }
    }

    /** the layer list (21004): a tap hands the layer, the remove button deletes it */
    private class LayerListSession implements quanodor.StickerActionListener {
        @Override
        public void onStickerSelected(ItemNode item) {
            Layer layer = stickerManager.findLayerByMenuItem(item);
            // Items that match no layer are ignored.
            if (layer != null) {
                editorView.getStickerLayout().setHandlingLayer(layer);
                showTools();
            }
        }

        @Override
        public void onStickerRemoved(ItemNode item) {
            Layer layer = stickerManager.findLayerByMenuItem(item);
            if (layer == null) {
                return;
            }
            // The entry leaves the sticker manager before the layer leaves the view, and the
            // removal is then recorded as a history step.
            stickerManager.removeEntry(stickerManager.findEntryByMenuItem(item));
            editorView.deleteLayer(layer);
            refreshCanvas();
            saveHistory();
        }
    }
}

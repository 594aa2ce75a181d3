/*
 * Keeps a map from canvas layers to menu holders for a photo editor, and creates, restores and
 * fits the sticker, mask and template layers it edits. Each layer is stored in entries with a
 * holder whose ItemNode position is both its menu slot and its order number, which nextOrderFor
 * works out per layer type. Lookups by menu item compare these positions, not object identity. The
 * creation paths build a config and place the layer in the PhotoEditView, then call addEntry,
 * which may notify the listener and refresh the history panel. createMenu reads the handling
 * layer's order to pick and adjust menu items supplied by the ToolPanelManager.
 */
package quanodor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.text.TextUtils;

import com.belsaren.quanodor.free.lenovo.R;

import defPackage.PhotoEditView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StickerLayerManager {

    /**
     * Run by addLoadedLayer once the new layer is added and its history action is pushed; it is
     * never run when decoding yields no bitmap.
     */
    public interface AddCallback {
        void onAdd();
    }

    /**
     * Each layer has at most one holder, and addEntry also keeps each menu position unique by
     * evicting the layer that held it before.
     */
    private Map<Layer, BaseHolder> entries = new HashMap<>();

    /**
     * Receives each holder created by the three-argument addEntry; may be null.
     */
    private StickerItemList listener;

    /**
     * Only used to refresh tabs after an addEntry call that asks for history.
     */
    private ToggleMenuPanel history;
    private PhotoEditView layerEditor;
    /**
     * Copies of layer configs taken by captureLayerInfos; null until the first capture and again
     * after clearLayerInfos.
     */
    private Map<Layer, BackgroundConfig> layerInfos;

    /**
     * Supplies the shared menu items (cutout, beauty, collage, ad) and the selection state that
     * receives edit actions.
     */
    private ToolPanelManager context;

    public StickerLayerManager(ToolPanelManager manager) {
        context = manager;
    }

    public void setListener(StickerItemList listener) {
        this.listener = listener;
    }

    /**
     * Returns null before any capture, after clearLayerInfos, or for a layer that was not
     * captured.
     */
    public BackgroundConfig getLayerInfo(Layer layer) {
        return layerInfos != null ? layerInfos.get(layer) : null;
    }

    /**
     * setLayerEditor must have been called first. Any earlier snapshot is cleared, so only the
     * layers of the latest call can be read back.
     */
    public void captureLayerInfos(ItemNode item) {
        if (layerInfos == null) {
            layerInfos = new HashMap<>();
        }
        layerInfos.clear();
        // Positions 21100 and 21101 snapshot the whole scene: the background mask, every layer and
        // each LayerProxy's mask layer. Any other item snapshots only the handling layer.
        if (item.position == 21100 || item.position == 21101) {
            recordLayerInfo(layerEditor.getStickerView().getBackgroundLayerMask());
            for (Layer layer : layerEditor.getLayersList()) {
                recordLayerInfo(layer);
                if (layer instanceof LayerProxy) {
                    recordLayerInfo(((LayerProxy) layer).getMaskLayer());
                }
            }
            return;
        }
        recordLayerInfo(layerEditor.getHandingLayer());
    }

    /**
     * Null layers, such as an absent background mask or mask layer, are skipped, so callers need
     * not check.
     */
    private void recordLayerInfo(Layer layer) {
        if (layer == null) {
            return;
        }
        BackgroundConfig info = layer.getConfig();
        BackgroundConfig config;
        // A copy is stored so later edits to the live config do not change the snapshot.
        config = info.copy();
        layerInfos.put(layer, config);
    }

    /**
     * Setting the map to null makes getLayerInfo return null until the next capture creates a new
     * map.
     */
    public void clearLayerInfos() {
        if (layerInfos != null) {
            layerInfos.clear();
            layerInfos = null;
        }
    }

    public void setHistory(ToggleMenuPanel panel) {
        history = panel;
    }

    public void setLayerEditor(PhotoEditView editor) {
        layerEditor = editor;
    }

    /**
     * Returns 0 when no editor is set or the editor has no layer list.
     */
    public int getLayerCount() {
        int count = 0;
        if (layerEditor != null) {
            List<Layer> layersList = layerEditor.getLayersList();
            if (layersList != null) {
                count = layersList.size();
            }
        }
        return count;
    }

    /**
     * With a holder for the handling layer, its own item is reused and its children are updated.
     * Without one, the cutout item is used in select mode and the beauty item otherwise. The
     * returned ItemNode is a shared instance, and its flags are changed in place.
     */
    public ItemNode createMenu(PhotoEditView editView, boolean freezed) {
        Layer handling = editView.getHandingLayer();
        BaseHolder holder = getEntry(handling);
        // currentOrder and count drive the flags for 22011 and 22012. With count 3, order 0
        // expands 22011 and order 2 expands 22012.
        int currentOrder = editView.getStickerView().indexOfLayer(handling);
        int count = editView.getStickerView().getStickerCount();
        ItemNode saved;
        if (holder != null) {
            saved = holder.getItem();
            saved.selected = handling.isSelected();
            if (saved.children != null) {
                // The freezed and not-freezed loops differ only for 22010, which is collapsed when
                // freezed and expanded otherwise.
                if (freezed) {
                    for (ItemNode item : saved.children) {
                        switch (item.position) {
                            case 22010:
                                item.expanded = false;
                                break;

                            case 22011:
                                item.expanded = currentOrder == 0;
                                break;

                            case 22012:
                                item.expanded = currentOrder == count - 1;
                                break;
                        }
                    }
                } else {
                    //not freezed
                    for (ItemNode item : saved.children) {
                        switch (item.position) {
                            case 22010:
                                item.expanded = true;
                                break;

                            case 22011:
                                item.expanded = currentOrder == 0;
                                break;

                            case 22012:
                                item.expanded = currentOrder == count - 1;
                                break;
                        }
                    }
                }

                // Runs after the freeze pass, so an edge mask in mode 0 expands 22010 even when
                // freezed. 22021 is expanded only in mode 0.
                if (handling instanceof EdgeMaskLayer) {
                    EdgeMaskLayer edge = (EdgeMaskLayer) handling;
                    for (ItemNode item : saved.children) {
                        switch (item.position) {
                            case 22010:
                                if (edge.getMode() == 0) {
                                    item.expanded = true;
                                }
                                break;

                            case 22021:
                                item.expanded = edge.getMode() == 0;
                                break;
                        }
                    }
                }
            }
        } else {
            // In select mode, 22010 is expanded unless exactly one sticker exists. With count 1 it
            // stays collapsed.
            if (editView.isSelectMode()) {
                saved = context.getCutoutItem();
                for (ItemNode item : saved.children) {
                    switch (item.position) {
                        case 22010:
                            item.expanded = count != 1;
                            break;

                        default:
                            break;
                    }
                }

            } else {
                saved = context.getBeautyItem();

                for (ItemNode item : saved.children) {
                    switch (item.position) {
                        case 22007:
                            // 22007 is expanded only for an empty canvas that is not freezed. With
                            // count 0 and freezed true it is collapsed.
                            item.expanded = (count == 0) && !freezed;
                            break;

                        case 22010:
                            // 22010 is collapsed only when exactly one sticker exists and the view
                            // is freezed.
                            item.expanded = (count != 1) || !freezed;
                            break;

                        default:
                            break;
                    }
                }
            }
        }
        return saved;
    }

    public Map<Layer, BaseHolder> getEntries() {
        return entries;
    }

    /**
     * Returns the first match in HashMap iteration order; the layer must already be registered in
     * entries.
     */
    public Layer findLayerById(int layerId) {
        for (Layer layer : entries.keySet()) {
            if (layer.getLayerId() == layerId) {
                return layer;
            }
        }
        return null;
    }

    /**
     * Each type starts from its own base position, and unknown types are treated as type 1. The
     * loop then raises the result to one past the highest position held by a layer of the same
     * type at or above the base. Example for type 1: existing positions 21150 and 21152 give 21153
     * whatever the iteration order. Positions below the base are ignored.
     */
    public int nextOrderFor(int type) {
        int order;
        switch (type) {
            case 0:
                order = 21250;
                break;

            case 1:
                order = 21150;
                break;

            case 2:
                order = 21300;
                break;

            case 3:
                order = 21200;
                break;

            case 4:
                order = 21400;
                break;

            case 5:
                order = 21350;
                break;

            // Type 6 always returns 21500 without scanning, so each type 6 layer gets the same
            // position and addEntry replaces the previous one.
            case 6:
                order = 21500;
                return order;

            case 7:
                order = 21450;
                break;

            default:
                type = 1;
                order = 21150;
                break;
        }
        //find the next free order among layers of the same type
        for (Layer layer : entries.keySet()) {
            BackgroundConfig config = layer.getConfig();
            if (config == null || config.type != type) {
                continue;
            }
            BaseHolder holder = entries.get(layer);
            int exist = holder.getItem().position;
            // Comparing with the running order rather than the base makes the result independent
            // of iteration order.
            if (exist >= order) {
                order = exist + 1;
            }
        }
        return order;
    }

    /**
     * Null-safe wrapper; a layer that is not registered also gives null.
     */
    public BaseHolder getEntry(Layer layer) {
        if (layer == null) {
            return null;
        }
        return entries.get(layer);
    }

    /**
     * Matches on position only, so any ItemNode with the same position finds the layer, even a
     * different object.
     */
    public Layer findLayerByMenuItem(ItemNode item) {
        if (item == null) {
            return null;
        }
        for (Layer layer : entries.keySet()) {
            BaseHolder holder = entries.get(layer);
            if (holder == null) {
                continue;
            }
            ItemNode menuItem = holder.getItem();
            if (menuItem == null) {
                continue;
            }
            if (menuItem.position == item.position) {
                return layer;
            }
        }
        return null;
    }

    /**
     * Same position match as findLayerByMenuItem, but returns the holder. A null item is not
     * guarded here.
     */
    public BaseHolder findEntryByMenuItem(ItemNode item) {
        for (Layer layer : entries.keySet()) {
            BaseHolder holder = entries.get(layer);
            if (holder == null) {
                continue;
            }
            ItemNode menuItem = holder.getItem();
            if (menuItem == null) {
                continue;
            }
            if (menuItem.position == item.position) {
                return holder;
            }
        }
        return null;
    }

    /**
     * The key is found through the holder's item position, not by holder identity.
     */
    public void removeEntry(BaseHolder holder) {
        if (holder == null) {
            return;
        }
        Layer key = findLayerByMenuItem(holder.getItem());
        entries.remove(key);
    }

    /**
     * Moves the ad item's slot to newLayer: any layer holding that position loses its entry, and
     * newLayer gets a fresh holder. The listener and history are not told.
     */
    public BaseHolder replaceEntry(LayerProxy newLayer) {
        ItemNode addItem = context.getAdItem();
        Layer layer = findLayerByMenuItem(addItem);
        if (layer != null) {
            entries.remove(layer);
        }
        // The ad item itself is wrapped, not a new ItemNode, so it keeps its position and flags.
        EmptyHolder holder = new EmptyHolder(addItem);
        entries.put(newLayer, holder);
        return holder;
    }

    public BaseHolder addEntry(Layer layer, int position) {
        return addEntry(layer, position, true);
    }

    /**
     * Builds the menu item for position, keeps the position unique in entries, then notifies the
     * listener and, if doHistory is set, refreshes the history tabs. Always returns a non-null
     * holder.
     */
    public BaseHolder addEntry(Layer layer, int position, boolean doHistory) {
        ItemNode item = new ItemNode(position);
        // 21102 reuses the shared collage item instead of the new node, so its selected flag is
        // also changed below.
        if (position == 21102) {
            item = context.getCollageItem();
        } else if (position == 21500) {
            item.offsetX = R.string.ho;
        } else if (position >= 21450) {
            item.offsetX = R.string.nb;
        } else if (position >= 21400) {
            item.offsetX = R.string.lu;
        } else if (position >= 21350) {
            item.offsetX = R.string.yh;
        } else if (position >= 21300) {
            item.offsetX = R.string.y0;
        } else if (position >= 21250) {
            item.offsetX = R.string.y1;
        } else if (position >= 21200) {
            item.offsetX = R.string.hn;
        } else {
            item.offsetX = R.string.qv;
        }
        item.selected = layer.isSelected();
        EmptyHolder holder = new EmptyHolder(item);
        // Evicts whichever layer held this position so two layers never share one menu slot.
        Layer unique = findLayerByMenuItem(item);
        if (unique != null) {
            entries.remove(unique);
        }
        entries.put(layer, holder);
        if (listener != null) {
            listener.putItem(holder);
        }

        // Template and mask paths pass false, so a batch of template layers does not refresh the
        // tabs once per layer.
        if (doHistory && history != null) {
            history.refreshTabs();
        }
        return holder;
    }

    /**
     * Decoding runs through BitmapLoader, and the layer is added only in its callback. A null
     * bitmap ends the flow without calling callback.
     */
    public void loadImageAsync(final MaterialItem2 item, final PhotoEditView controlContext, final int type,
                               final AddCallback callback) {
        BitmapLoader.decodeAsync(item.getSummary(), bitmap -> addLoadedLayer(controlContext, type, item, callback, bitmap));
    }

    private void addLoadedLayer(PhotoEditView controlContext, int type, MaterialItem2 item, AddCallback callback, Bitmap bitmap) {
        // A failed decode leaves entries, the view and history unchanged.
        if (bitmap == null) {
            return;
        }
        Layer handing = controlContext.getHandingLayer();
        BackgroundConfig config = new BackgroundConfig();
        config.type = type;
        config.imagePath = item.getSummary();
        config.localPath = item.getLocalPath();
        final LayerProxy layer = new LayerProxy(config, bitmap);
        layer.release();
        layer.setDisplayMode(1);
        // The order is taken before the layer is registered, so the new layer is not counted
        // against itself.
        int order = nextOrderFor(type);

        // When the handling layer has the same type, the new layer copies its matrix shifted 20
        // pixels right and down and goes on top, so the two do not overlap exactly. Otherwise it
        // is added normally.
        if (handing != null) {
            config = handing.getConfig();
            if (config != null && config.type == type) {
                //same type: place the new layer slightly offset from the current one
                Matrix oldMatrix = handing.getMatrix();
                Matrix matrix = new Matrix(oldMatrix);
                matrix.postTranslate(20.0F, 20.0F);
                layer.setMatrix(matrix);
                controlContext.addLayerOnTop(layer);
            } else {
                controlContext.addLayer(layer);
            }
        } else {
            controlContext.addLayer(layer);
        }

        // Registration follows placement in the view. The edit action with code 1 is pushed before
        // callback runs, so the callback sees the layer in history.
        BaseHolder holder = addEntry(layer, order);
        if (holder != null) {
            EditAction action = EditAction.createLayerUpdate(context.getSelectionState(), layer,
                    holder.getItem(), 1);
            context.getSelectionState().push(action);
            callback.onAdd();
        }
    }

    /**
     * Plain bitmap variant: no material paths, no preset matrix, no mirroring and no history
     * action.
     */
    public LayerProxy createLayer(PhotoEditView controlContext, int type, Bitmap bitmap) {
        return createLayer(null, null, controlContext, type, -1, false, bitmap, false);
    }

    /**
     * With basicMatrix, the layer takes that matrix and is inserted at moveIndex. Without it, the
     * same-type offset placement from addLoadedLayer is used. isSymmetry needs a non-null
     * basicMatrix, because that matrix is mirrored and set again after registration. basicMatrix
     * itself is changed, so the caller's instance ends up mirrored.
     */
    public LayerProxy createLayer(MaterialItem2 item, Matrix basicMatrix, PhotoEditView controlContext, int type, int moveIndex, boolean isSymmetry, Bitmap bitmap, boolean recordHistory) {
        BackgroundConfig config = new BackgroundConfig();
        config.type = type;
        if (item != null) {
            config.imagePath = item.getSummary();
            config.localPath = item.getLocalPath();
        }
        final LayerProxy layer = new LayerProxy(config, bitmap);
        layer.release();
        // Display mode by type: 3 gives mode 2, 6 gives mode 3, and any other type except 0 gives
        // mode 1. Type 0 keeps the layer's default.
        switch (type) {
            case 0:
                break;

            case 3:
                layer.setDisplayMode(2);
                break;

            case 6:
                layer.setDisplayMode(3);
                break;

            default:
                layer.setDisplayMode(1);
                break;
        }
        int order = nextOrderFor(type);
        if (basicMatrix != null) {
            layer.setMatrix(basicMatrix);
            controlContext.insertLayerAt(layer, moveIndex);
        } else {
            Layer handing = controlContext.getHandingLayer();
            if (handing != null) {
                config = handing.getConfig();
                if (config != null && config.type == type) {
                    //same type: place the new layer slightly offset from the current one
                    Matrix oldMatrix = handing.getMatrix();
                    Matrix matrix = new Matrix(oldMatrix);
                    matrix.postTranslate(20.0F, 20.0F);
                    layer.setMatrix(matrix);
                    controlContext.addLayerOnTop(layer);
                } else {
                    controlContext.addLayer(layer);
                }
            } else {
                controlContext.addLayer(layer);
            }
        }

        BaseHolder holder = addEntry(layer, order);
        if (isSymmetry) {
            PointF center = new PointF();
            layer.setCenter(center);
            // preScale(-1, 1) flips horizontally about the point in center, applied before the
            // existing transform.
            basicMatrix.preScale(-1, 1, center.x, center.y);
            layer.setMatrix(basicMatrix);
        }
        if (recordHistory && holder != null) {
            EditAction action = EditAction.createLayerUpdate(context.getSelectionState(), layer,
                    holder.getItem(), 1);
            context.getSelectionState().push(action);
        }
        return layer;
    }

    /**
     * Returns null when the template image cannot be decoded. Config comes from a copy of
     * overlay.meta, so the template is not changed by later edits. Type 6 layers are also marked
     * manual. The layer is inserted into the view only when basicMatrix is given, but it is always
     * registered without history.
     */
    public LayerProxy createLayerFromTemplate(OverlayItem overlay, Matrix basicMatrix, PhotoEditView controlContext) {
        Bitmap bitmap = LayerProxy.decodeBitmap(overlay.item.getSummary());
        if (bitmap == null) {
            return null;
        }
        BackgroundConfig config = overlay.meta.copy();
        LayerProxy layer = new LayerProxy(config, bitmap);

        switch (config.type) {
            case 0:
                break;

            case 3:
                layer.setDisplayMode(2);
                break;

            case 6:
                layer.setDisplayMode(3);
                layer.getConfig().manual = true;
                break;

            default:
                layer.setDisplayMode(1);
                break;
        }
        int order = nextOrderFor(config.type);
        if (basicMatrix != null) {
            layer.setMatrix(basicMatrix);
            controlContext.insertLayerAt(layer, -1);
        }
        addEntry(layer, order, false);
        return layer;
    }

    /**
     * Decodes the material synchronously and records a history action. The layer is appended, and
     * basicMatrix is not mirrored.
     */
    public LayerProxy createLayer(MaterialItem2 item, Matrix basicMatrix, PhotoEditView controlContext, int type) {
        return createLayer(item, basicMatrix, controlContext, type, -1, false, Layer.decodeBitmap(item.getSummary()), true);
    }

    /**
     * The root layer's matrix is its template matrix, then scaled, then concatenated with
     * baseMatrix. Only the first child is added, as the root's mask, so a non-null children list
     * must hold at least one item.
     */
    public void addTemplate(final OverlayItem root, Matrix baseMatrix, float scale,
                            Map<String, MaterialItem2> resources, PhotoEditView controlContext) {

        if (TextUtils.isEmpty(root.item.getSummary())) {
            return;
        }
        // Must run before createLayerFromTemplate so the copied meta already carries imagePath.
        registerResource(root, resources);
        Matrix matrix = new Matrix(root.matrix);
        matrix.postScale(scale, scale);
        matrix.postConcat(baseMatrix);
        final LayerProxy layer = createLayerFromTemplate(root, matrix, controlContext);
        if (layer == null) {
            return;
        }

        if (root.children != null) {
            addTemplateChild(layer, root.children.get(0), baseMatrix, scale, resources);
        }
        // Properties are applied after the child, so the root's style refresh happens once its
        // mask exists.
        applyTemplateProperties(layer, root);
    }

    /**
     * The child becomes the mask layer of the given LayerProxy, reset and then configured with its
     * own meta copy, matrix and z-index. It is registered under the order of its meta type,
     * without history.
     */
    public void addTemplateChild(final LayerProxy layer, final OverlayItem overlay, Matrix baseMatrix, float scale,
                                 Map<String, MaterialItem2> resources) {

        if (TextUtils.isEmpty(overlay.item.getSummary())) {
            return;
        }
        registerResource(overlay, resources);
        Bitmap bitmap = LayerProxy.decodeBitmap(overlay.item.getSummary());
        if (bitmap == null) {
            return;
        }
        BackgroundConfig config = overlay.meta.copy();
        // ensureMaskLayer gets the decoded bitmap; reset clears earlier mask state before the
        // template values are applied.
        EdgeMaskLayer edgeLayer = layer.ensureMaskLayer(bitmap);
        edgeLayer.reset();

        Matrix matrix = new Matrix(overlay.matrix);
        matrix.postScale(scale, scale);
        matrix.postConcat(baseMatrix);

        edgeLayer.setConfig(overlay.meta.copy());
        edgeLayer.setMatrix(matrix);
        edgeLayer.setZIndex(overlay.zIndex);

        int order = nextOrderFor(config.type);
        addEntry(edgeLayer, order, false);
        applyTemplateProperties(edgeLayer, overlay);
    }

    /**
     * Resources are keyed by local path, so a repeated path keeps the last item. An empty
     * imagePath in meta is filled from the summary, which changes the template object itself.
     */
    public void registerResource(OverlayItem overlay, Map<String, MaterialItem2> resources) {
        resources.put(overlay.item.getLocalPath(), overlay.item);

        if (TextUtils.isEmpty(overlay.meta.imagePath)) {
            overlay.meta.imagePath = overlay.item.getSummary();
        }
    }

    /**
     * Properties, extras and style are assigned by reference, so the layer config and overlay.meta
     * share these objects. Only a style change triggers a refresh, and it comes last so the
     * refresh sees the other values.
     */
    public void applyTemplateProperties(Layer layer, OverlayItem overlay) {
        if (overlay.meta.properties != null) {
            layer.getConfig().properties = overlay.meta.properties;
        }

        if (overlay.meta.extras != null) {
            layer.getConfig().extras = overlay.meta.extras;
        }

        if (overlay.meta.style != null) {
            layer.getConfig().style = overlay.meta.style;
            if (layer instanceof EdgeMaskLayer) {
                ((EdgeMaskLayer) layer).refresh();
            } else if (layer instanceof LayerProxy) {
                ((LayerProxy) layer).refresh();
            }
        }
    }

    /**
     * Adds a template as the background mask rather than as a sticker. It takes the same scaled,
     * base-concatenated matrix as addTemplate, and the z-index and properties are applied once the
     * layer exists.
     */
    public void addMaskTemplate(final OverlayItem overlay, Matrix baseMatrix, float scale,
                                Map<String, MaterialItem2> resources, PhotoEditView controlContext) {

        if (TextUtils.isEmpty(overlay.item.getSummary())) {
            return;
        }
        registerResource(overlay, resources);
        Matrix matrix = new Matrix(overlay.matrix);
        matrix.postScale(scale, scale);
        matrix.postConcat(baseMatrix);

        if (TextUtils.isEmpty(overlay.meta.imagePath)) {
            overlay.meta.imagePath = overlay.item.getSummary();
        }

        // Returns early when the image cannot be decoded, so no z-index or properties are applied.
        EdgeMaskLayer layer = createMaskLayer(overlay, matrix, controlContext);
        if (layer == null) {
            return;
        }
        layer.setZIndex(overlay.zIndex);

        applyTemplateProperties(layer, overlay);
    }

    /**
     * Wraps the background bitmap and image matrix in a builder with an empty base config, so the
     * mask is drawn over the background.
     */
    public EdgeMaskLayer createMaskLayer(OverlayItem overlay, Matrix matrix, PhotoEditView controlContext) {
        Bitmap bitmap = LayerProxy.decodeBitmap(overlay.item.getSummary());
        if (bitmap == null) {
            return null;
        }
        BackgroundConfig config = overlay.meta.copy();
        BackgroundConfig baseConfig = new BackgroundConfig();
        BackgroundLayerBuilder builder = new BackgroundLayerBuilder(baseConfig, controlContext.getBackgroundBitmap());

        builder.setMatrix(controlContext.getImageMatrix());
        EdgeMaskLayer edgeLayer = new EdgeMaskLayer(builder, config, bitmap);
        edgeLayer.setMatrix(matrix);

        // Always uses position 21102, the collage slot, so any earlier background mask entry is
        // replaced.
        addEntry(edgeLayer, 21102, false);
        // Installing the mask on the sticker view comes after registration, so menu lookups
        // already find it.
        controlContext.getStickerLayout().getStickerView().setBackgroundLayerMask(edgeLayer);
        return edgeLayer;
    }

    /**
     * Swaps in a new bitmap and fits it inside the old size, centered on the short axis. Example:
     * layer 400x300 and bitmap 200x100 give ratios 2 and 3. The scale is 2, making 400x200, then a
     * shift of (300 - 200) / 2 = 50 down. With bitmap 100x150, the ratios are 4 and 2, so the
     * scale is 2 and the shift is (400 - 200) / 2 = 100 right.
     */
    public void fitLayerToBitmap(LayerProxy layer, Bitmap bitmap) {
        if (layer == null || bitmap == null) {
            return;
        }
        int resultW = 0;
        int resultH = 0;
        if (bitmap != null) {
            resultW = bitmap.getWidth();
            resultH = bitmap.getHeight();
        }

        // The size must be read before setBitmap replaces it, because the fit compares the old
        // size with the new bitmap.
        int layerW = layer.getWidth();
        int layerH = layer.getHeight();

        // no width known yet, take the size of the source image
        if (layerW == 0) {
            // A zero width falls back to decoding the source image. If that fails, the width stays
            // 0 and nothing changes.
            Bitmap layerBitmap = Layer.decodeBitmap(layer.getConfig().imagePath);
            if (layerBitmap != null) {
                layerW = layerBitmap.getWidth();
                layerH = layerBitmap.getHeight();
            }
        }

        // The mask layer, if any, gets the same bitmap, so both stay the same size.
        if (resultW > 0 && layerW > 0) {
            float srcScaleX = layerW * 1f / resultW;
            float srcScaleY = layerH * 1f / resultH;

            layer.setBitmap(bitmap);
            //the mask layer gets the new bitmap too
            EdgeMaskLayer edgeLayer = layer.getMaskLayer();
            if (edgeLayer != null) {
                edgeLayer.setBitmap(bitmap);
            }

            Matrix steadyMatrix = new Matrix();
            steadyMatrix.setScale(srcScaleY, srcScaleY);
            if (srcScaleX > srcScaleY) {
                float sy = (layerW - resultW * srcScaleY) / 2;
                steadyMatrix.postTranslate(sy, 0);
            } else {
                // Here srcScaleX is already the smaller ratio, so min leaves it unchanged and the
                // width ratio is used.
                srcScaleX = Math.min(srcScaleX, srcScaleY);
                steadyMatrix.setScale(srcScaleX, srcScaleX);
                float sx = (layerH - resultH * srcScaleX) / 2;
                steadyMatrix.postTranslate(0, sx);
            }
            Matrix oldMatrix = layer.getMatrix();
            // preConcat applies the fit in bitmap space, before the layer's existing transform.
            oldMatrix.preConcat(steadyMatrix);
        }
    }

    /**
     * Restores a layer from a saved EditLayer: type, subtype, matrix, a copy of the config,
     * display mode and bitmap. The copy keeps later edits from changing the saved state.
     */
    public void applyLayerState(Layer layer, EditLayer state) {
        layer.setLayerType(state.layerType);
        layer.setLayerSubtype(state.layerSubtype);
        layer.setMatrix(state.matrix);
        layer.setConfig(state.layerInfo.copy());

        // Mapping as in createLayer, except that type 0 also gets mode 1 here.
        int type = layer.getConfig().type;
        switch (type) {
            case 3:
                layer.setDisplayMode(2);
                break;

            case 6:
                layer.setDisplayMode(3);
                break;

            default:
                layer.setDisplayMode(1);
                break;
        }
        if (layer instanceof LayerProxy) {
            layer.setBitmap(state.getBitmap());
            ((LayerProxy) layer).refresh();
        } else if (layer instanceof EdgeMaskLayer) {
            EdgeMaskLayer edgeLayer = (EdgeMaskLayer) layer;
            edgeLayer.setZIndex(state.index);
            edgeLayer.setBitmap(state.getBitmap());
            // A null thumbnail leaves the mask's current thumbnail in place. Refresh runs last,
            // once bitmap and z-index are set.
            Bitmap thumbnail = state.getThumbnail();
            if (thumbnail != null) {
                edgeLayer.setThumbnail(thumbnail);
            }
            edgeLayer.refresh();
        }
    }
}

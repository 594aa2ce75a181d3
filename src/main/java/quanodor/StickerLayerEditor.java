/*
 * Edits a sticker group's mask or the background mask through a working copy held in layer.
 * setAction picks the target from the menu position, copies that mask and sets currentAction.
 * setLayerOpacity and setLayerImage change the live layers and switch to editing mode.
 * applyChanges writes the copy back to the target or removes the target. commit records the result
 * in EditHistory2 and drops the copy. bind must run before the editing methods, which read editor,
 * layerManager or itemProvider.
 */
package quanodor;

import android.graphics.Bitmap;

import defPackage.PhotoEditView;
import defPackage.StickerView;

/**
 * Handles mask layer editing for the sticker view
 */
public class StickerLayerEditor {

    private PhotoEditView editor;
    private ToolPanelManager layerManager;
    private StickerLayerManager itemProvider;

    /**
     * Working copy taken in setAction; null means no mask existed, and applyChanges then removes
     * the target for 21101 and for positions 21150 to 21449.
     */
    private EdgeMaskLayer layer;
    /**
     * Item the edits apply to; setAction may swap the chosen item for the collage item or for the
     * mask's own item.
     */
    private ItemNode currentAction;
    private ItemNode pendingAction;
    private Layer pendingLayer;
    /**
     * Mode of the copied mask, or -1 when nothing was copied; setLayerImage overwrites it with the
     * new layer's mode.
     */
    private int layerId = -1;

    // 编辑模式常量
    private final int MODE_IDLE = 0;
    private final int MODE_PENDING = 1;
    private final int MODE_EDITING = 2;
    /**
     * setPendingLayer sets pending, opacity and image changes set editing, and setAction resets to
     * idle; commit records history only in pending or editing mode.
     */
    private int mode = MODE_IDLE;

    public StickerLayerEditor() {
    }

    // Initialize with references to editor and managers
    public void bind(PhotoEditView editor, ToolPanelManager layerManager, StickerLayerManager itemProvider) {
        this.editor = editor;
        this.layerManager = layerManager;
        this.itemProvider = itemProvider;
    }

    // Get the current layer ID
    public int getLayerId() {
        return layerId;
    }

    // Set a layer that will be processed
    public void setPendingLayer(Layer layer) {
        mode = MODE_PENDING;
        pendingLayer = layer;
    }

    // Commit pending layer changes
    public void commit(EditHistory2 history) {
        // Pending mode: the pending layer is removed from the view and its entry dropped. If a
        // working copy exists and the layer had an entry, the copy is written into the pending
        // layer, which must then be an EdgeMaskLayer, and an update with argument 2 is pushed.
        if (mode == MODE_PENDING) {
            // Process pending layer
            editor.getStickerView().onLayerRemoved(pendingLayer);
            BaseHolder entry = itemProvider.getEntry(pendingLayer);
            itemProvider.removeEntry(entry);
            if (layer == null) {
                return;
            }
            if (entry != null) {
                copyLayerProperties(layer, (EdgeMaskLayer) pendingLayer);
                history.push(EditAction.createLayerUpdate(history, pendingLayer, entry.getItem(), 2));
            }

        } else if (mode == MODE_EDITING) {
            // Process layer edits
            if (layer == null) {
                StickerView sticker = editor.getStickerView();
                // Try to get the mask layer
                EdgeMaskLayer mask = null;
                if (editor.getHandingLayer() == sticker.getBackgroundLayerMask()) {
                    mask = (EdgeMaskLayer) sticker.getBackgroundLayerMask();
                } else {
                    LayerProxy group = editor.getHandingGroupLayer();
                    if (group != null) {
                        mask = group.getMaskLayer();
                    }
                }

                if (mask != null) {
                    // Cache the source, then record the update
                    mask.cacheSource();
                    history.push(EditAction.createLayerUpdate(history, mask, itemProvider.getEntry(mask).getItem(), 1));
                }
            } else {
                StickerView sticker = editor.getStickerView();
                // Try to get the mask layer
                EdgeMaskLayer mask = null;
                if (editor.getHandingLayer() == sticker.getBackgroundLayerMask()) {
                    mask = (EdgeMaskLayer) sticker.getBackgroundLayerMask();
                } else {
                    LayerProxy group = editor.getHandingGroupLayer();
                    if (group != null) {
                        mask = group.getMaskLayer();
                    }
                }

                if (mask != null) {
                    // Cache the source, then record the update
                    mask.cacheSource();
                    // Same lookup as above, but the update is pushed with argument 0 because a
                    // working copy existed.
                    history.push(EditAction.createLayerUpdate(history, mask, itemProvider.getEntry(mask).getItem(), 0));
                }
            }
        }

        // mode is left unchanged here, so a later commit without a new setAction uses the same
        // mode.
        pendingLayer = null;
        layer = null;
    }

    // Apply pending edit changes
    public void applyChanges() {
        pendingLayer = null;
        if (currentAction == null) {
            return;
        }

        // currentAction may already be the collage item that setAction substituted.
        Layer targetLayer = itemProvider.findLayerByMenuItem(currentAction);
        StickerView sticker = editor.getStickerView();

        if (currentAction.position == 21101) {
            // With a copy, it is written into the target, which must be an EdgeMaskLayer, and set
            // as the background. Without one, the background mask is cleared, the selection reset
            // and the collage entry removed.
            if (layer != null) {
                // Apply to background
                EdgeMaskLayer background = (EdgeMaskLayer) targetLayer;
                copyLayerProperties(layer, background);
                sticker.setBackgroundLayerMask(background);
            } else {
                // Remove the background mask and its entry
                sticker.setBackgroundLayerMask(null);
                sticker.resetSelection();
                BaseHolder entry = itemProvider.findEntryByMenuItem(layerManager.getCollageItem());
                itemProvider.removeEntry(entry);
            }
        } else if (currentAction.position == 21102) {
            // Same write-back as 21101, and the background is also selected; with no copy nothing
            // changes.
            if (layer != null) {
                // Apply to background
                EdgeMaskLayer background = (EdgeMaskLayer) targetLayer;
                copyLayerProperties(layer, background);
                sticker.setBackgroundLayerMask(background);
                sticker.selectLayer(background);
            }
        } else if (currentAction.position >= 21150 && currentAction.position < 21450) {

            // Apply to the group's mask
            LayerProxy group = editor.getHandingGroupLayer();
            if (layer != null) {
                EdgeMaskLayer mask = sticker.addMaskLayer(group, layer.getSourceBitmap());
                copyLayerProperties(layer, mask);

                if (itemProvider.getEntry(mask) == null) {
                    // Register the new mask layer
                    int order = itemProvider.nextOrderFor(7);
                    itemProvider.addEntry(mask, order);
                }
            } else {
                // Remove the group's mask
                BaseHolder entry = itemProvider.getEntry(group.getMaskLayer());
                itemProvider.removeEntry(entry);
                group.setMaskLayer(null);
                sticker.selectLayer(group);
            }
        } else {
            // Apply to the group's mask
            LayerProxy group = editor.getHandingGroupLayer();
            if (layer != null) {
                EdgeMaskLayer mask = sticker.addMaskLayer(group, layer.getSourceBitmap());
                copyLayerProperties(layer, mask);
                if (itemProvider.getEntry(mask) == null) {
                    // Register the new mask layer
                    int order = itemProvider.nextOrderFor(7);
                    pendingAction = itemProvider.addEntry(mask, order).getItem();
                }
            }
        }

        sticker.invalidate();
        layer = null;
    }

    // Copy properties between layers
    private void copyLayerProperties(EdgeMaskLayer source, EdgeMaskLayer dest) {
        if (source == null || dest == null) {
            return;
        }

        // Config, color adjust, mode and bitmap are set before cacheResult and updateColorFilter,
        // so both are computed from the copied values.
        dest.setConfig(source.getInfo().copy());
        dest.addColorAdjust(source.getOrCreateColorAdjust());
        dest.setMode(source.getMode());
        dest.setSourceBitmap(source.getSourceBitmap());
        dest.cacheResult();
        dest.updateColorFilter();
    }

    // Set layer opacity
    public void setLayerOpacity(int opacity) {
        // Handle different layer types
        if (currentAction.position == 21101 || currentAction.position == 21102) {
            Layer background = editor.getStickerView().getBackgroundLayerMask();
            if (background instanceof EdgeMaskLayer) {
                ((EdgeMaskLayer) background).setMode(opacity);
                editor.clearEditState();
                mode = MODE_EDITING;
            }
        } else {
            LayerProxy group = editor.getHandingGroupLayer();
            if (group != null) {
                EdgeMaskLayer mask = group.getMaskLayer();
                if (mask != null) {
                    mask.setMode(opacity);
                    editor.clearEditState();
                    mode = MODE_EDITING;
                }
            }
        }
    }

    // Set layer image
    public void setLayerImage(MaterialItem2 item, String path) {
        // Returns only when both are null; the item's summary takes precedence over path.
        if (item == null && path == null) {
            return;
        }

        mode = MODE_EDITING;
        // Load bitmap
        Bitmap bitmap = Layer.loadBitmap(item != null ? item.getSummary() : path);

        // Apply based on current layer type
        StickerView sticker = editor.getStickerView();
        if (currentAction.position == 21101 || currentAction.position == 21102) {
            // Set background bitmap
            Layer background = sticker.setBackgroundBitmap(bitmap);
            // The new background takes the working copy's matrix, so it keeps the copy's
            // transform.
            if (layer != null) {
                background.setMatrix(layer.getMatrix());
            }

            background.getInfo().setMaterial(item);

            // Store mode value
            if (background instanceof EdgeMaskLayer) {
                layerId = ((EdgeMaskLayer) background).getMode();
            }

            // The background entry is registered with 21102, whereas new group masks use
            // nextOrderFor(7).
            itemProvider.addEntry(background, 21102);
        } else {
            // Create new mask
            LayerProxy group = editor.getHandingGroupLayer();
            if (group == null) {
                return;
            }

            EdgeMaskLayer mask = sticker.addMaskLayer(group, bitmap);
            if (layer != null) {
                mask.setMatrix(layer.getMatrix());
            }

            layerId = mask.getMode();
            mask.getInfo().setMaterial(item);

            if (itemProvider.getEntry(mask) == null) {
                // Register the new mask layer
                int order = itemProvider.nextOrderFor(7);
                itemProvider.addEntry(mask, order);
            }
        }
    }

    // Set active action item
    public void setAction(ItemNode item) {
        // currentAction starts as the chosen item and layer is cleared first, so a branch that
        // finds no mask leaves these defaults in place.
        this.pendingAction = item;
        mode = MODE_IDLE;
        currentAction = pendingAction;
        layer = null;

        StickerView sticker = editor.getStickerView();

        // Set layer based on action position
        if (pendingAction.position == 21101) {
            Layer background = sticker.getBackgroundLayerMask();

            // For 21101 the background is selected and copied, and it must be an EdgeMaskLayer;
            // currentAction then becomes the collage item.
            if (background != null) {
                sticker.selectLayer(background);
            }

            // Copy background for editing
            if (background != null) {
                layer = ((EdgeMaskLayer) background).copy();
                currentAction = layerManager.getCollageItem();
            }
        } else if (pendingAction.position == 21102) {
            Layer background = sticker.getBackgroundLayerMask();
            if (background != null) {
                layer = ((EdgeMaskLayer) background).copy();
                currentAction = layerManager.getCollageItem();
            }
        } else if (pendingAction.position >= 21450) {
            // Copy mask from handling layer
            Layer current = sticker.getHandingLayer();
            if (current instanceof EdgeMaskLayer) {
                layer = ((EdgeMaskLayer) current).copy();
                currentAction = pendingAction;
            }
        } else {
            // Get mask from group layer
            Layer current = sticker.getHandingLayer();
            if (current instanceof LayerProxy) {
                EdgeMaskLayer mask = ((LayerProxy) current).getMaskLayer();
                if (mask != null) {
                    // Copy layer for editing
                    layer = mask.copy();
                    BaseHolder entry = itemProvider.getEntry(mask);
                    if (entry != null) {
                        currentAction = entry.getItem();
                    }
                    sticker.selectLayer(mask);
                }
            }
        }

        if (layer != null) {
            layerId = layer.getMode();
        } else {
            layerId = -1;
        }
    }

    // Get layer name
    public String getLayerName() {
        // An empty name means there is no working copy.
        if (layer == null) {
            return "";
        }
        return layer.getInfo().label;
    }
}

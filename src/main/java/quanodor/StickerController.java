/*
 * Keeps a PhotoEditView, a StickerLayerManager and an EditHistory2 in step as sticker layers are
 * added, updated and removed. setup must run first, because every other method uses the fields it
 * stores. applyEdit and undoEdit mirror each other: the apply flag in one does what its negation
 * does in the other, either re-adding a layer or clearing it. Adding sends position 21102 to a
 * text sticker, 21500 to an image sticker and any other value to a bitmap layer.
 */
package quanodor;

import android.graphics.Bitmap;

import defPackage.PhotoEditView;

import java.util.Map;

/**
 * Controller for sticker operations (add, update, remove).
 */
public class StickerController {
    private PhotoEditView editorView;
    private EditHistory2 history;
    private StickerLayerManager stickerStore;

    public void setup(PhotoEditView editorView, StickerLayerManager stickerStore, EditHistory2 history) {
        this.editorView = editorView;
        this.history = history;
        this.stickerStore = stickerStore;
    }

    /**
     * Copies the edited item's state onto the layer found by its menu item and records the item.
     * It returns early on a null item or a missing layer. Edit state is cleared now and again from
     * a posted runnable.
     */
    public void updateSticker(EditLayer item) {
        if (item == null) {
            return;
        }
        ItemNode menuItem = item.source;
        Layer sticker = stickerStore.findLayerByMenuItem(menuItem);
        if (sticker == null) {
            return;
        }
        stickerStore.applyLayerState(sticker, item);

        editorView.clearEditState();
        editorView.post(() -> refreshView());
        history.putItem(item);
    }

    private void refreshView() {
        editorView.clearEditState();
    }

    /**
     * With apply true, rebuilds the layer from the item's bitmap and records the item, returning
     * before any change if the bitmap is null. With apply false, position 21500 is reverted by the
     * view's undo and every other position by removing its entry.
     */
    public void applyEdit(EditLayer item, boolean apply, ToggleMenuPanel tabMenu, Map<String, MaterialItem2> resourceMap) {
        if (item == null) {
            return;
        }

        ItemNode menuItem = item.source;
        if (apply) {
            Bitmap originBitmap = item.getBitmap();
            if (originBitmap == null) {
                return;
            }
            // Example: 21102 uses resourceMap for the text material, while a position such as 300
            // falls to a gesture-enabled bitmap layer.
            switch (menuItem.position) {
                case 21102:
                    addTextSticker(item, resourceMap);
                    break;
                case 21500:
                    addImageSticker(item, originBitmap);
                    break;
                default:
                    addBitmapSticker(item, originBitmap, true);
                    break;
            }

            history.putItem(item);
        } else {
            if (menuItem.position != 21500) {
                clearSticker(tabMenu, menuItem);
            } else {
                editorView.undo();
            }
        }
    }

    /**
     * Same branches as applyEdit with the flag inverted, so apply true removes and apply false
     * restores.
     */
    public void undoEdit(EditLayer item, boolean apply, ToggleMenuPanel tabMenu, Map<String, MaterialItem2> resourceMap) {
        if (item == null) {
            return;
        }

        ItemNode menuItem = item.source;
        if (apply) {
            if (menuItem.position != 21500) {
                clearSticker(tabMenu, menuItem);
            } else {
                editorView.undo();
            }
        } else {
            Bitmap originBitmap = item.getBitmap();
            if (originBitmap == null) {
                return;
            }

            switch (menuItem.position) {
                case 21102:
                    addTextSticker(item, resourceMap);
                    break;
                case 21500:
                    addImageSticker(item, originBitmap);
                    break;
                default:
                    addBitmapSticker(item, originBitmap, true);
                    break;
            }

            history.putItem(item);
        }
    }

    /**
     * layerSubtype 0 builds a new LayerProxy; any other value is an id whose LayerProxy gets a
     * mask layer. Either new layer is registered under the menu position.
     */
    public void addBitmapSticker(EditLayer item, Bitmap originBitmap, boolean enableGesture) {
        ItemNode menuItem = item.source;
        // no target layer id: create a new layer, otherwise attach to the existing one
        if (item.layerSubtype == 0) {
            LayerProxy sticker = new LayerProxy(item.layerInfo, originBitmap);
            stickerStore.applyLayerState(sticker, item);
            editorView.getStickerView().addLayer(sticker, 0, 0);

            stickerStore.addEntry(sticker, menuItem.position);

            // Linked layers are added by recursing with a null bitmap until one has no
            // linkedLayer.
            if (item.linkedLayer != null) {
                addBitmapSticker(item.linkedLayer, null, enableGesture);
            }
        } else {
            // If the id doesn't resolve to a LayerProxy, nothing is added, yet edit state is still
            // cleared and the item is still recorded.
            Layer sticker = stickerStore.findLayerById(item.layerSubtype);
            if (sticker instanceof LayerProxy) {
                LayerProxy referenceSticker = (LayerProxy) sticker;
                EdgeMaskLayer maskSticker = referenceSticker.ensureMaskLayer(item.getThumbnail());
                stickerStore.applyLayerState(maskSticker, item);

                stickerStore.addEntry(maskSticker, menuItem.position);
            }
        }

        editorView.clearEditState();
        history.putItem(item);
    }

    /**
     * The material looked up by layerInfo.key is set only after refresh, and an absent key passes
     * null. The entry is always registered under 21102.
     */
    public void addTextSticker(EditLayer item, Map<String, MaterialItem2> resourceMap) {
        EdgeMaskLayer sticker = editorView.getStickerView().setBackgroundBitmap(item.getThumbnail());
        sticker.setMatrix(item.matrix);
        sticker.setBitmap(item.getBitmap());
        sticker.setMode(item.index);
        MaterialItem2 text = resourceMap.get(item.layerInfo.key);
        sticker.setConfig(item.layerInfo.getContent());
        sticker.refresh();
        sticker.getConfig().setMaterial(text);

        stickerStore.addEntry(sticker, 21102);
    }

    /**
     * Adds the layer straight through the view, redraws the sticker view, and replaces the store
     * entry rather than adding one.
     */
    private void addImageSticker(EditLayer item, Bitmap originBitmap) {
        LayerProxy sticker = new LayerProxy(item.layerInfo.getContent(), originBitmap);
        sticker.setDisplayMode(3);
        editorView.addSticker(sticker);
        editorView.getStickerView().invalidate();

        stickerStore.replaceEntry(sticker);
        editorView.post(() -> refreshDelayed());
    }

    private void refreshDelayed() {
        editorView.clearEditState();
    }

    /**
     * Usage is reported whenever the layer exists, even when no entry is found. Tabs are refreshed
     * only after an entry is removed.
     */
    private void clearSticker(ToggleMenuPanel tabMenu, ItemNode menuItem) {
        Layer sticker = stickerStore.findLayerByMenuItem(menuItem);
        if (sticker != null) {
            editorView.reportLayerUsage(sticker);
        }
        BaseHolder tabItem = stickerStore.findEntryByMenuItem(menuItem);
        if (tabItem == null) {
            return;
        }
        stickerStore.removeEntry(tabItem);
        tabMenu.refreshTabs();
    }
}

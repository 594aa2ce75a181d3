/*
 * Records undoable edits to the photo canvas as EditAction objects, each built by one static
 * factory that reads the live layers, the StickerLayerManager entries and the shared EditHistory2.
 * Every factory that captures layers registers each captured EditLayer with editHistory2.putItem,
 * so the history keeps its own records of layer state. createLayerAction and createTextAction also
 * replace editHistory2.helper with a copy of the new background state, and createLayerAction
 * updates the current sticker. The previous state is always read before it is overwritten.
 * toString reports only the payload that matches the type code.
 */
package quanodor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Exactly one payload field is filled per instance, selected by type: 101 uses historyEntry, 102
 * layerAction, 103 snapshot and 104 materialAction; the other three stay null.
 */
public class EditAction {
    public HistoryEntry historyEntry;
    public LayerAction layerAction;
    public MaterialAction materialAction;
    public EditSnapshot snapshot;
    public int type;

    /**
     * A private constructor means instances come only from the static factories below, which keep
     * type and payload consistent.
     */
    private EditAction() {
    }

    @Override
    public String toString() {
        // Any code other than 101, 102 or 104 reaches the snapshot branch, so 103 actions print
        // their snapshot.
        int i = this.type;
        if (i != 101) {
            if (i != 102) {
                if (i != 104) {
                    return this.snapshot.toString();
                }
                return StringDecryptor.decrypt("") + this.materialAction.toString() + StringDecryptor.decrypt("");
            }
            return StringDecryptor.decrypt("") + this.layerAction.toString() + StringDecryptor.decrypt("");
        }
        return StringDecryptor.decrypt("") + this.historyEntry.toString() + StringDecryptor.decrypt("");
    }

    /**
     * Returns null rather than an empty list when table is null. Layers are visited in layerList
     * order, and layers with no holder in table are skipped. For example, a proxy A with mask M, a
     * plain layer B and a layer C missing from table give the list [A, B], while putItem is called
     * for A, M and B.
     */
    public static List<EditLayer> buildLayerList(EditHistory2 editHistory2, Map<Layer, BaseHolder> table, List<Layer> layerList, StickerLayerManager management) {
        if (table == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (Layer layer : layerList) {
            if (table.get(layer) != null) {
                ItemNode item = table.get(layer).getItem();
                EditLayer subLayer = null;
                if (layer instanceof LayerProxy) {
                    LayerProxy proxy = (LayerProxy) layer;
                    EditLayer fromLayerWithLink = EditLayer.fromLayerWithLink(proxy, item, management);
                    editHistory2.putItem(fromLayerWithLink);
                    // The mask record is registered with the history but is not added to the
                    // returned list; it is reached only through linkedLayer.
                    if (fromLayerWithLink.linkedLayer != null) {
                        editHistory2.putItem(fromLayerWithLink.linkedLayer);
                    }
                    subLayer = fromLayerWithLink;
                } else {
                    EditLayer fromLayer = EditLayer.fromLayer(layer, item);
                    editHistory2.putItem(fromLayer);
                    subLayer = fromLayer;
                }
                if (subLayer != null) {
                    arrayList.add(subLayer);
                }
            }
        }
        return arrayList;
    }

    /**
     * Builds a type 104 action that stores the before and after background state, the previous and
     * new material, a copy of the history items and the current layer list.
     */
    public static EditAction createLayerAction(EditHistory2 editHistory2, boolean replace, defPackage.PhotoEditView photoEditView, MaterialItem mi, MaterialItem2 current, ItemNode selected, StickerLayerManager management) {
        List<Layer> layerList = photoEditView.getLayersList();
        Map<Layer, BaseHolder> table = management.getEntries();
        EditAction action = new EditAction();
        action.type = 104;
        MaterialAction materialAction = new MaterialAction();
        // helper can be null before any background has been recorded, and previousState then stays
        // null.
        if (editHistory2.helper != null) {
            materialAction.previousState = editHistory2.helper.copy();
        }
        // The previous sticker has to be read here, before setCurrentSticker on the next line
        // overwrites it.
        materialAction.previousMaterial = editHistory2.getCurrentSticker();
        materialAction.material = current;
        editHistory2.setCurrentSticker(current);
        if (replace) {
            photoEditView.resetCanvas();
            BackgroundConfig config = photoEditView.buildBackgroundConfig(mi.getLabel());
            Layer layer = management.findLayerByMenuItem(selected);
            EditLayer subLayer = null;
            // If no layer matches the selected item, the new state has a background config but no
            // layer.
            if (layer != null) {
                subLayer = EditLayer.fromLayer(layer, selected);
            }
            config.locked = mi.locked;
            materialAction.state = EditState.createFromLayerAndItem(config, subLayer);
        } else {
            materialAction.state = EditState.createEmpty();
        }
        // helper gets a copy, not the recorded state itself, so later edits through helper cannot
        // alter this action.
        editHistory2.helper = materialAction.state.copy();
        if (editHistory2.items != null) {
            // A new list is made so that later additions to the history's items do not change this
            // action, although the elements themselves are shared.
            materialAction.items = new ArrayList<>();
            materialAction.items.addAll(editHistory2.items);
        }
        materialAction.layers = buildLayerList(editHistory2, table, layerList, management);
        action.materialAction = materialAction;
        return action;
    }

    /**
     * Builds a type 103 snapshot. helper is dereferenced without a check, so a background state
     * must already exist in the history.
     */
    public static EditAction createTextAction(EditHistory2 editHistory2, boolean replace, defPackage.PhotoEditView photoEditView, String pics, Map<Layer, BaseHolder> table) {
        EditAction action = new EditAction();
        action.type = 103;
        EditSnapshot snapshot = new EditSnapshot();
        snapshot.current = editHistory2.helper.copy();
        if (replace) {
            photoEditView.resetCanvas();
            BackgroundConfig config = photoEditView.buildBackgroundConfig(pics);
            // The lock flag carries over from the current background only when that background has
            // a config; otherwise the freshly built config keeps its own value.
            if (snapshot.current.layerInfo != null) {
                config.locked = snapshot.current.layerInfo.locked;
            }
            snapshot.updated = EditState.createFromLayer(config);
            editHistory2.helper = snapshot.updated.copy();
        } else {
            snapshot.updated = EditState.createEmpty();
            editHistory2.helper = snapshot.updated.copy();
        }
        // Every layer in the map that has a holder gets a LayerAction, in the map's key order. The
        // layers are registered with putItem only after they have all been created.
        List<LayerAction> actions = new ArrayList<>();
        for (Layer layer : table.keySet()) {
            if (table.get(layer) != null) {
                LayerAction layerAction = LayerAction.create(editHistory2, layer, table.get(layer).getItem(), 0);
                if (layerAction != null) {
                    actions.add(layerAction);
                }
            }
        }
        for (LayerAction action2 : actions) {
            editHistory2.putItem(action2.layer);
        }
        snapshot.actions = actions;
        action.snapshot = snapshot;
        return action;
    }

    /**
     * Same layer capture as createTextAction but with no background change, so current and updated
     * stay null in the snapshot.
     */
    public static EditAction createMapAction(EditHistory2 editHistory2, Map<Layer, BaseHolder> table) {
        EditAction action = new EditAction();
        action.type = 103;
        EditSnapshot snapshot = new EditSnapshot();
        List<LayerAction> actions = new ArrayList<>();
        for (Layer layer : table.keySet()) {
            if (table.get(layer) != null) {
                LayerAction layerAction = LayerAction.create(editHistory2, layer, table.get(layer).getItem(), 0);
                if (layerAction != null) {
                    actions.add(layerAction);
                }
            }
        }
        for (LayerAction action2 : actions) {
            editHistory2.putItem(action2.layer);
        }
        snapshot.actions = actions;
        action.snapshot = snapshot;
        return action;
    }

    /**
     * createStickerAction, createBitmapAction and createClearAction all wrap a HistoryEntry built
     * by the matching HistoryEntry factory in a type 101 action.
     */
    public static EditAction createStickerAction(EditHistory2 editHistory2, BackgroundConfig config) {
        EditAction action = new EditAction();
        action.type = 101;
        action.historyEntry = HistoryEntry.createSticker(editHistory2, config);
        return action;
    }

    public static EditAction createBitmapAction(EditHistory2 editHistory2, BackgroundConfig config) {
        EditAction action = new EditAction();
        action.type = 101;
        action.historyEntry = HistoryEntry.createBitmap(editHistory2, config);
        return action;
    }

    public static EditAction createClearAction(EditHistory2 editHistory2) {
        EditAction action = new EditAction();
        action.type = 101;
        action.historyEntry = HistoryEntry.createClear(editHistory2);
        return action;
    }

    /**
     * Returns null when layer or selected is null, when LayerAction.create yields nothing, or when
     * it yields no layer, so callers must handle null. The layer record is registered only on
     * success.
     */
    public static EditAction createLayerUpdate(EditHistory2 editHistory2, Layer layer, ItemNode selected, int i) {
        LayerAction layerAction;
        if (layer == null || selected == null || (layerAction = LayerAction.create(editHistory2, layer, selected, i)) == null || layerAction.layer == null) {
            return null;
        }
        editHistory2.putItem(layerAction.layer);
        EditAction action = new EditAction();
        action.type = 102;
        action.layerAction = layerAction;
        return action;
    }

    /**
     * Type 103 snapshot covering the proxy and, when masks is non-null, its mask layer. Both must
     * have entries in management, because getEntry is dereferenced directly.
     */
    public static EditAction createPairAction(EditHistory2 editHistory2, LayerProxy proxy, EdgeMaskLayer masks, StickerLayerManager management) {
        EditAction action = new EditAction();
        action.type = 103;
        EditSnapshot snapshot = new EditSnapshot();
        List<LayerAction> actions = new ArrayList<>();
        LayerAction layerAction = LayerAction.create(editHistory2, proxy, management.getEntry(proxy).getItem(), 0);
        if (layerAction != null) {
            actions.add(layerAction);
        }
        if (masks != null) {
            LayerAction layerAction2 = LayerAction.create(editHistory2, masks, management.getEntry(masks).getItem(), 0);
            if (layerAction2 != null) {
                actions.add(layerAction2);
            }
        }
        for (LayerAction action2 : actions) {
            editHistory2.putItem(action2.layer);
        }
        snapshot.actions = actions;
        action.snapshot = snapshot;
        return action;
    }

    /**
     * Same contract as createLayerUpdate, except that the LayerAction comes from createFromManager
     * with the fixed argument 2 and no EditHistory2.
     */
    public static EditAction createSourceAction(EditHistory2 editHistory2, StickerLayerManager management, LayerProxy proxy, ItemNode selected) {
        LayerAction layerAction;
        if (proxy == null || selected == null || (layerAction = LayerAction.createFromManager(management, proxy, selected, 2)) == null || layerAction.layer == null) {
            return null;
        }
        editHistory2.putItem(layerAction.layer);
        EditAction action = new EditAction();
        action.type = 102;
        action.layerAction = layerAction;
        return action;
    }
}

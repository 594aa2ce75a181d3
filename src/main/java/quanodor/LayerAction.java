package quanodor;

/**
 * A change of one layer: its state after the change (layer) and before it (previous, the state last
 * recorded for the same menu item). kind: 0 update, 1 added, 2 source replaced.
 */
public class LayerAction {
    public EditLayer layer;
    public EditLayer previous;
    public int kind;

    public static LayerAction create(EditHistory2 history, Layer layer, ItemNode item, int kind) {
        EditLayer state = EditLayer.fromLayer(layer, item);
        if (state == null) {
            return null;
        }
        LayerAction action = new LayerAction();
        action.layer = state;
        action.previous = history.getItem(item);
        action.kind = kind;
        return action;
    }

    /** Like create, with the state before taken from what the manager captured when the edit began. */
    public static LayerAction createFromManager(StickerLayerManager manager, LayerProxy proxy, ItemNode item, int kind) {
        EditLayer state = EditLayer.fromLayerWithLink(proxy, item, manager);
        if (state == null) {
            return null;
        }
        LayerAction action = new LayerAction();
        action.layer = state;
        BackgroundConfig before = manager.getLayerInfo(proxy);
        if (before != null) {
            EditLayer previous = state.copy();
            previous.layerInfo = before.copy();
            action.previous = previous;
        }
        action.kind = kind;
        return action;
    }

    @Override
    public String toString() {
        return "LayerAction{kind=" + kind + ", layer=" + layer + ", previous=" + previous + '}';
    }
}

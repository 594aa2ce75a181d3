/*
 * Records an edit step in the history after a menu operation, choosing what to record from the
 * menu item's position. Each branch asks the editor or the affected layer whether anything
 * changed. Only if something did, it builds an EditAction through one of EditAction's factories
 * and pushes it onto the EditHistory2. The return value tells the caller whether a step was
 * recorded.
 */
package quanodor;

import java.util.Map;

import defPackage.PhotoEditView;
import defPackage.StickerView;

/**
 * 应用操作到历史记录
 */
public class ActionApplier {

    private final boolean enabled = false;
    private final String tag = "";

    public ActionApplier() {
    }

    /**
     * 把当前菜单项的修改记录到编辑历史
     * @param menuItem 每次操作后的 item 值
     * @param editor 编辑 View
     * @param history 编辑历史对象
     * @param text 文字
     * @param itemMap 图层与其条目的对应关系
     * @param hasAdjust 是否调色
     * @return 是否有修改
     */
    public boolean applyAction(ItemNode menuItem, PhotoEditView editor, EditHistory2 history, String text, Map<Layer, BaseHolder> itemMap, boolean hasAdjust) {
        // A null item records nothing and reports no change.
        if (menuItem == null) {
            return false;
        }

        if (menuItem.position == 21100) {
            boolean modified = editor.isModified();
            if (modified) {
                EditAction op = EditAction.createTextAction(history, editor.isDefaultBackground(), editor, text, itemMap);
                history.push(op);
            }
            return modified;
        } else if (menuItem.position == 21101) {
            boolean modified = editor.isModified();
            if (modified) {
                // The background config is built from the text and flagged with hasAdjust before
                // it is captured in the action, so the flag ends up in the recorded step.
                BackgroundConfig bg = editor.buildBackgroundConfig(text);
                bg.adjusted = hasAdjust;

                EditAction op = EditAction.createBitmapAction(history, bg);
                history.push(op);
            }
            return modified;
        } else if (menuItem.position == 21102) {
            StickerView sticker = editor.getStickerView();
            Layer background = sticker.getBackgroundLayerMask();
            if (background == null) {
                return false;
            }

            // Only an EdgeMaskLayer background can drop its color adjustment; any other layer type
            // counts as unmodified, and nothing is pushed.
            boolean supported = background instanceof EdgeMaskLayer;
            boolean modified = supported ? ((EdgeMaskLayer) background).removeColorAdjust() : false;
            if (modified) {
                EditAction op = EditAction.createLayerUpdate(history, background, menuItem, 0);
                history.push(op);
            }
            return modified;
        } else if (menuItem.position >= 21150) {
            Layer layer = editor.getHandingLayer();
            if (layer == null) {
                return false;
            }

            boolean modified = false;
            // A LayerProxy counts as modified when it has edges, an EdgeMaskLayer when removing
            // its color adjustment reports a change, and any other layer type stays unmodified.
            if (layer instanceof LayerProxy) {
                modified = ((LayerProxy) layer).hasEdges();
            } else if (layer instanceof EdgeMaskLayer) {
                modified = ((EdgeMaskLayer) layer).removeColorAdjust();
            }

            if (modified) {
                EditAction op = EditAction.createLayerUpdate(history, layer, menuItem, 0);
                history.push(op);
            }
            return modified;
        }
        return false;
    }
}

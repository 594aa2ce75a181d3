/*
 * Keeps the undo/redo list of EditAction objects and a cache of EditLayer copies keyed by menu
 * position. historyIndex points at the last applied action. push drops everything after it before
 * appending, undo returns the action at the index and then steps back, and redo steps forward and
 * then returns the action there. The list is capped at MAX_HISTORY_SIZE by discarding the oldest
 * entry. clear also releases the shared bitmap cache and sets helper to null.
 */
package quanodor;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 编辑历史缓存
 */
public class EditHistory2 {

    private final List<EditAction> history = new LinkedList<>();
    private static int MAX_HISTORY_SIZE = 128;
    /**
     * -1 means there is nothing to undo.
     */
    private int historyIndex = -1;

    public EditState helper = EditState.createEmpty();
    public List<EditLayer> items;
    private Map<Integer, EditLayer> itemMap = new HashMap<>();

    // 贴纸对应的选中素材
    private MaterialItem2 currentSticker = null;

    public MaterialItem2 getCurrentSticker() {
        return currentSticker;
    }

    public void setCurrentSticker(MaterialItem2 currentSticker) {
        this.currentSticker = currentSticker;
    }


    public void initItems(Map<Layer, BaseHolder> drawables,  List<Layer> parts, StickerLayerManager itemProvider) {
        items = EditAction.buildLayerList(this, drawables, parts, itemProvider);
    }

    /**
     * 缓存条目的副本，以其菜单项的位置为键
     * @param item EditLayer
     */
    public void putItem(EditLayer item) {
        if (item == null) {
            return;
        }

        // A copy is stored, so later changes to the passed item do not reach the cache; a second
        // item with the same position replaces the first.
        itemMap.put(item.source.position, item.copy());
    }

    /**
     * 得到缓存的条目
     * @param key 菜单项
     * @return 缓存的 EditLayer
     */
    public EditLayer getItem(ItemNode key) {
        return itemMap.get(key.position);
    }

    /**
     * 清空缓存
     */
    public void clear() {
        // 清空 BitmapCache
        BitmapCacheManager.getInstance().release();
        //  把所有缓存都清空
        history.clear();
        historyIndex = -1;
        itemMap.clear();
        helper = null;
    }

    /**
     * 每次操作之后，把操作记录进缓存，用于重做，撤销
     * @param action 本次操作
     */
    public void push(EditAction action) {
        if (action == null) {
            return;
        }

        // 修改缓存记录（即缓存每次操作信息）
        historyIndex++;
        // After the increment the index is at most the list size, so normally the else branch
        // runs. Example: with size 3 and index 2, the index becomes 3, nothing is removed and the
        // action is appended. After one undo (index 0), it becomes 1, entries 2 and 1 are removed,
        // and the list ends as [a0, new].
        if (historyIndex > history.size()) {
            // 追加对象
            history.add(action);
        } else {
            // 先删除后面的缓存，后追加（执行 undo 之后再操作，那后面的缓存是没用的）
            for (int i = history.size() - 1; i >= historyIndex; --i) {
                history.remove(i);
            }
            history.add(action);
        }

        // 如果大于历史缓存最大值，就移除第一个
        if (history.size() > MAX_HISTORY_SIZE) {
            history.remove(0);
            historyIndex--;
        }
    }

    /**
     * 是否可重做
     * @return 是否可重做
     */
    public boolean canRedo() {
        return historyIndex < (history.size() - 1);
    }

    /**
     * 是否可撤销
     * @return 是否可撤销
     */
    public boolean canUndo() {
        return historyIndex >= 0;
    }

    /**
     * 重做
     * @return 返回 redo 之后的 EditAction
     */
    public EditAction redo() {
        if (historyIndex >= (history.size() - 1)) {
            return null;
        }
        historyIndex++;
        return history.get(historyIndex);
    }

    /**
     * 撤销
     * @return undo 之后的 EditAction
     */
    public EditAction undo() {
        // Example: with [a, b, c] at index 2, undo returns c and leaves the index at 1, and a redo
        // then returns c again.
        if (historyIndex >= 0) {
            EditAction action = history.get(historyIndex);
            historyIndex--;
            return action;
        }
        return null;
    }
}

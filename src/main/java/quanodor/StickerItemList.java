/*
 * Builds the ordered list of holders for the sticker editing panel from a map of cached holders
 * and the StickerLayerManager. buildItems always starts with the beauty item's holder. When
 * context.hasBackground() is true it adds the cutout holder and, if a background mask exists, the
 * collage holder. It then walks the sticker's layers, adding each layer's holder and, for a
 * LayerProxy group, its mask's holder right after the group. The same list instance is cleared and
 * refilled on each build.
 */
package quanodor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import defPackage.EditorPresenter;
import defPackage.StickerView;

/**
 * 贴纸视图列表
 */
public class StickerItemList {

    private EditorPresenter context;
    private List<Holder> items;
    /**
     * Keyed by ItemNode, so lookups depend on its equals and hashCode; a later putItem with the
     * same item replaces the earlier holder.
     */
    private Map<ItemNode, Holder> itemsById = new HashMap<>();
    private ToolPanelManager layerManager;
    private StickerLayerManager itemProvider;

    public StickerItemList(EditorPresenter context, ToolPanelManager menuManager, StickerLayerManager itemProvider) {
        this.context = context;
        this.layerManager = menuManager;
        this.itemProvider = itemProvider;
    }

    // 缓存条目，以其菜单项为键
    public void putItem(Holder item) {
        if (item == null || item.getItem() == null) {
            return;
        }
        itemsById.put(item.getItem(), item);
    }

    // 根据菜单项获取缓存值
    public Holder getItem(ItemNode menuItem) {
        return itemsById.get(menuItem);
    }

    // 构建贴纸 icon 列表
    public List<Holder> buildItems() {
        boolean isJp = context.hasBackground();
        StickerView sticker = context.getEditorView().getStickerLayout().getStickerView();


        // 初始化列表
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();

        ItemNode beauty = layerManager.getBeautyItem();
        Holder beautyVP = itemsById.get(beauty);
        // The beauty holder is added even when none is cached, so callers of buildItems must
        // expect null entries; the same holds for the cutout and layer entries.
        items.add(beautyVP);

        if (isJp) {
            // 抠图
            ItemNode cutout = layerManager.getCutoutItem();
            Holder cutoutVP = itemsById.get(cutout);
            items.add(cutoutVP);

            // 背景
            if (sticker.getBackgroundLayerMask() != null) {
                ItemNode collage = layerManager.getCollageItem();
                Holder bgVP = itemsById.get(collage);
                if (bgVP != null) {
                    // The background holder takes the cutout item's position and its offsetX as
                    // state, but only when it is a BaseHolder and the cutout holder has an item.
                    if (bgVP instanceof BaseHolder && cutoutVP != null && cutoutVP.getItem() != null) {
                        ((BaseHolder) bgVP).setPosition(cutoutVP.getItem().position);
                        ((BaseHolder) bgVP).setState(cutoutVP.getItem().offsetX);
                    }
                    items.add(bgVP);
                }
            }
        }

        // 图层
        List<Layer> parts = sticker.getLayersList();
        if (parts != null) {
            for (Layer srcLayer : parts) {
                // Layers whose info type is 6 are skipped.
                if (srcLayer.getInfo().type == 6) {
                    // 跳过该类型的图层
                    continue;
                }

                // 添加贴纸
                if (srcLayer instanceof LayerProxy) {
                    LayerProxy group = (LayerProxy) srcLayer;
                    // Opaque groups are left out unless ToolPanelManager.isFeatureEnabled()
                    // returns true.
                    if (group.isOpaque() && !ToolPanelManager.isFeatureEnabled()) {
                        continue;
                    }

                    Holder vp = itemProvider.getEntry(srcLayer);
                    items.add(vp);

                    // 添加遮罩
                    EdgeMaskLayer mask = group.getMaskLayer();
                    if (mask != null) {
                        BaseHolder maskVp = itemProvider.getEntry(mask);
                        if (maskVp != null) {
                            if (vp != null && vp.getItem() != null) {
                                // The mask holder takes the group item's position and offsetX, and
                                // it is added right after the group's holder.
                                maskVp.setPosition(vp.getItem().position);
                                maskVp.setState(vp.getItem().offsetX);
                            }
                            items.add(maskVp);
                        }
                    }
                } else {
                    BaseHolder vp = itemProvider.getEntry(srcLayer);
                    items.add(vp);
                }
            }
        }
        // Returns the internal list itself, which the next buildItems call clears and refills.
        return items;
    }

    public int getOrder() {
        return 0;
    }
}

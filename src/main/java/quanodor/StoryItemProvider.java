/*
 * Supplies the story editor's menu items and tab panels, and maps item ids to operations. getItems
 * returns five tool nodes only for tab 30201, and createHolder wraps exactly those ids in
 * EmptyHolder. The two register methods add fixed panels to a tab panel. Each ItemNode carries a
 * string resource in offsetX and drawable resources in width and height.
 */
package quanodor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 元素item
 */
public class StoryItemProvider implements ItemProvider {

    /**
     * Operations are keyed by an item's position value and filled through putOperation. A second
     * put with the same id replaces the first.
     */
    private Map<Integer, BaseOperation> operations = new HashMap<>();

    @Override
    public List<ItemNode> getItems(int tab) {
        // Any tab other than 30201 returns null, not an empty list, so callers must check for
        // null.
        List<ItemNode> items = null;
        switch (tab) {
            case 30201:
                items = new ArrayList<>();
                ItemNode replace = new ItemNode(33201);
                replace.offsetX = R.string.replace;
                replace.width = R.drawable.story_icon_replace;
                replace.height = R.drawable.story_icon_replace;
                items.add(replace);

                ItemNode rotate = new ItemNode(33202);
                rotate.offsetX = R.string.warp_twirl;
                rotate.width = R.drawable.story_icon_rotate;
                rotate.height = R.drawable.story_icon_rotate;
                items.add(rotate);

                ItemNode flip = new ItemNode(33203);
                flip.offsetX = R.string.flip;
                flip.width = R.drawable.story_icon_flip;
                flip.height = R.drawable.story_icon_flip;
                items.add(flip);

                // Only this node sets offsetY and gives width and height different drawables, so
                // it carries two label and icon pairs.
                ItemNode scale = new ItemNode(33205);
                scale.offsetX = R.string.zoom_in;
                scale.offsetY = R.string.zoom_out;
                scale.width = R.drawable.story_icon_zoom_in;
                scale.height = R.drawable.story_icon_zoom_out;
                items.add(scale);

                // 33204 is added after 33205, so the list order differs from id order.
                ItemNode delete = new ItemNode(33204);
                delete.offsetX = R.string.edit_delete;
                delete.width = R.drawable.story_icon_delete;
                delete.height = R.drawable.story_icon_delete;
                items.add(delete);
                break;
            default:
                break;
        }
        return items;
    }

    /**
     * Adds four panels in the order 30201, 30202, 30203, 30204 and always returns 0.
     */
    public int registerStoryPanels(StoryTabPanel tabPanel) {

        //基础编辑
        ItemNode basicEdit = new ItemNode(30201);
        basicEdit.offsetX = R.string.edit;
        basicEdit.width = R.drawable.story_edit;
        basicEdit.height = R.drawable.story_edit;
        // The cast only succeeds when the runtime object also implements EditorSession. Otherwise
        // it throws ClassCastException before any panel is added.
        Holder holder = new ItemOperationPanel((EditorSession) this);
        holder.setItem(basicEdit);
        tabPanel.addPanel(holder);

        //滤镜
        ItemNode filter = new ItemNode(30202);
        filter.offsetX = R.string.filter;
        filter.width = R.drawable.edit_icon_filter_v2;
        filter.height = R.drawable.edit_icon_filter_v2;
        Holder<FilterSession> filterHolder = new FilterEditPanel();
        filterHolder.setItem(filter);
        tabPanel.addPanel(filterHolder);


        //亮度
        ItemNode brightness = new ItemNode(30203);
        brightness.offsetX = R.string.brightness;
        brightness.width = R.drawable.story_bright;
        brightness.height = R.drawable.story_bright;
        Holder<AdjustSession> brightnessHolder = new BrightnessEditPanel();
        brightnessHolder.setItem(brightness);
        tabPanel.addPanel(brightnessHolder);


        //对比度
        ItemNode contrast = new ItemNode(30204);
        contrast.offsetX = R.string.contrast;
        contrast.width = R.drawable.story_contrast;
        contrast.height = R.drawable.story_contrast;
        Holder<AdjustSession> contrastHolder = new ContrastEditPanel();
        contrastHolder.setItem(contrast);
        tabPanel.addPanel(contrastHolder);
        return 0;
    }

    /**
     * Adds four text panels in the order 30305 to 30308, the first being an EmptyEditPanel. It
     * always returns 0.
     */
    public int registerTextPanels(StoryTextTabPanel tabPanel) {

        ItemNode keyboard = new ItemNode(30305);
        keyboard.offsetX = R.string.keyboard;
        keyboard.width = R.drawable.story_keyboard;
        keyboard.height = R.drawable.story_keyboard;
        Holder keyboardHolder = new EmptyEditPanel();
        keyboardHolder.setItem(keyboard);
        tabPanel.addPanel(keyboardHolder);


        //字体
        ItemNode font = new ItemNode(30306);
        font.offsetX = R.string.font;
        font.width = R.drawable.story_font;
        font.height = R.drawable.story_font;
        Holder fontHolder = new TextEditPanel();
        fontHolder.setItem(font);
        tabPanel.addPanel(fontHolder);

        // 颜色
        ItemNode color = new ItemNode(30307);
        color.offsetX = R.string.color;
        color.width = R.drawable.story_color;
        color.height = R.drawable.story_color;
        Holder<TextSession> colorHolder = new TextColorEditPanel();
        colorHolder.setItem(color);
        tabPanel.addPanel(colorHolder);

        // 方向
        ItemNode align = new ItemNode(30308);
        align.offsetX = R.string.align;
        align.width = R.drawable.story_align;
        align.height = R.drawable.story_align;
        Holder<TextSession> alignHolder = new TextAlignEditPanel();
        alignHolder.setItem(align);
        tabPanel.addPanel(alignHolder);

        return 0;
    }

    public void putOperation(int operation, BaseOperation object) {
        operations.put(operation, object);
    }

    /**
     * Returns null when nothing was registered for the item's position.
     */
    public BaseOperation getOperation(ItemNode item) {
        return operations.get(item.position);
    }

    public void clearOperations() {
        operations.clear();
    }

    /**
     * A null item, or a position outside 33201 to 33205, yields null. Those five tool ids share
     * the same EmptyHolder type.
     */
    public Holder createHolder(ItemNode item) {
        if (item == null) {
            return null;
        }
        switch (item.position) {
            case 33201:
            case 33202:
            case 33203:
            case 33204:
            case 33205:
                return new EmptyHolder(item);
            default:
                return null;
        }
    }
}

/*
 * Operation listener told when an ItemNode sticker is selected or removed.
 */
package quanodor;

public interface StickerActionListener extends BaseOperation
{

    void onStickerSelected(ItemNode item);

    void onStickerRemoved(ItemNode item);
}

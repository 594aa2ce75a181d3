/*
 * Mutable holder that carries one StickerItem in its public field.
 */
package quanodor;

public class ItemHolder {
    public StickerItem info;
}

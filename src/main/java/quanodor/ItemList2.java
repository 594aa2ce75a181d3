/*
 * Wraps a non-null list of ItemListEntry objects as a value whose equality, hashing and text all
 * come from the list itself.
 */
package quanodor;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ItemList2 {
    private final List<ItemListEntry> items;
    public ItemList2(List<ItemListEntry> items) {
        // Throws at once for a null list, so every instance holds one.
        Intrinsics.checkParameterIsNotNull(items, StringDecryptor.decrypt(""));
        this.items = items;
    }

    public final List<ItemListEntry> getItems() {
        return items;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ItemList2) {
                ItemList2 i = (ItemList2) other;
                // Equal when both lists hold equal elements in the same order, following
                // List.equals.
                if (Intrinsics.areEqual((Object) items, (Object) i.items)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        List<ItemListEntry> itemList = items;
        return itemList != null ? itemList.hashCode() : 0;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.items + StringDecryptor.decrypt("");
    }

}

/*
 * Value holder for an id, a name and a selection flag; equality and hashing use all three fields.
 */
package defPackage;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class SelectableItem {

    private int id;

    private String name;

    private boolean selected;

    public SelectableItem(int id, String name, boolean selected) {
        Intrinsics.checkParameterIsNotNull(name, StringDecryptor.decrypt(""));
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Changing selected alters equals and hashCode, so an item kept in a hash set or used as a map
     * key cannot be found after toggling.
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof SelectableItem) {
                SelectableItem other = (SelectableItem) object;
                if (this.id == other.id && Intrinsics.areEqual(this.name, other.name) && this.selected == other.selected) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-based combination: for id 2, name hash h and selected true, this gives (62 +
        // h) * 31 + 1.
        int result = (Integer.hashCode(this.id) * 31 + (this.name != null ? this.name.hashCode() : 0)) * 31;
        return result + (this.selected ? 1 : 0);
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.id + StringDecryptor.decrypt("") + this.name + StringDecryptor.decrypt("") + this.selected + StringDecryptor.decrypt("");
    }
}

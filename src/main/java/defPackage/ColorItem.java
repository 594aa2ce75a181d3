/*
 * Holds one swatch color as an int, plus a mutable selected flag that ColorAdapter flips when the
 * user picks a swatch.
 */
package defPackage;

public final class ColorItem {
    private int color;
    private boolean selected;

    public final int getColor() {
        return this.color;
    }

    public final void setSelected(boolean z) {
        this.selected = z;
    }

    public final void setColor(int i) {
        this.color = i;
    }

    public final boolean isSelected() {
        return this.selected;
    }
}

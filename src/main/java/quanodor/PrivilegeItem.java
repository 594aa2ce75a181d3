/*
 * Immutable pair of an icon resource id and display text, shown by both privilege adapters.
 */
package quanodor;

public class PrivilegeItem {
    private int icon;
    private String text;
    private String tips;

    public PrivilegeItem(int i, String text) {
        this.icon = i;
        this.text = text;
        this.tips = tips;
    }

    public int getIcon() {
        return this.icon;
    }

    public String getText() {
        return this.text;
    }
}

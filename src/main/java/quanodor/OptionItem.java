/*
 * Plain holder for one option: tag, label, type number and the drawable ids for its normal and
 * selected icons. The option groups set every field, but only the label and the two icons have
 * getters.
 */
package quanodor;

public class OptionItem {

    private String tag;
    private String label;
    private int type;
    private int iconRes;
    private int selectedIconRes;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getSelectedIconRes() {
        return selectedIconRes;
    }

    public void setSelectedIconRes(int selectedIconRes) {
        this.selectedIconRes = selectedIconRes;
    }
}

/*
 * Mutable record of one image. Its path and time are fixed at construction, while selected and
 * index are changed later; ResourceTabAdapter.selectItem stores the item's page number in index.
 */
package defPackage;

public class MediaItem {
    private long time;
    private int index;
    private boolean selected;
    private String path;

    public MediaItem(String path, long time) {
        this.path = path;
        this.time = time;
    }

    public String getPath() {
        return this.path;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

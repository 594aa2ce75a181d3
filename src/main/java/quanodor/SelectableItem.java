/*
 * Plain mutable Selectable that returns its fields unchanged; position is stored but is not part
 * of the interface.
 */
package quanodor;

public class SelectableItem implements Selectable {

    /**
     * Items start selected, so a new list begins with every entry chosen.
     */
    public boolean selected = true;
    public int id;
    public String title;
    public int position;
    public int count;

    public SelectableItem(int id, String title, int position, int count) {
        this.id = id;
        this.title = title;
        this.position = position;
        this.count = count;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getCount() {
        return count;
    }
}

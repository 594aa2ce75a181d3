/*
 * Contract for a list entry with a selection flag, id, title and count.
 */
package quanodor;

public interface Selectable {

    void setSelected(boolean selected);

    boolean isSelected();

    int getId();

    String getTitle();

    int getCount();

}

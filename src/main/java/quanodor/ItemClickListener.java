package quanodor;

/** Click on an item of a filter list; lists with a strength bar also report its value. */
public interface ItemClickListener<T> {
    void onItemClick(int position, T item);

    default void onIntensityChange(int intensity) {
    }

    default void onValueChanged(int value) {
    }

    default void onItemSelected(int position) {
    }

    default void onPositionSelected(int position) {
    }
}

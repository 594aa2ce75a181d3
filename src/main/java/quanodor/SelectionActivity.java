package quanodor;

/** A screen that can turn the selection of pictures off. */
public interface SelectionActivity {
    boolean isSelectionEnabled();
}

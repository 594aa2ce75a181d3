package quanodor;

/** A page of resources in a tab pager: refreshed, told the selected item, and told when it is shown. */
public interface SquareListView {
    void refresh();

    void updateSelection(int position, String name);

    void onPageShown();
}

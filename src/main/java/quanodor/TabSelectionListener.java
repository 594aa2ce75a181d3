/*
 * Callback pair reporting which tab index became selected and which lost selection.
 */
package quanodor;

public interface TabSelectionListener {

    void onTabSelected(int selectedTab);

    void onTabUnselected(int unselectedTab);

}

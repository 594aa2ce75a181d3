/*
 * Session callbacks for tab changes and material selection; page scroll, page selection and item
 * binding are optional no-ops.
 */
package quanodor;

public interface  MaterialCallback extends Session {
    void onTabChanged(int tab);

    void onItemSelected(MaterialItem2 materialItem);

    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    default void onPageSelected(int position) {
    }

    default void onItemBound(MaterialItem2 materialItem, BaseHolder holder) {

    }
}

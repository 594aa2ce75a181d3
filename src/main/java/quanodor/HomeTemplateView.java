/*
 * Operations the home template screen calls on its presenter: first load, paging, refresh and item
 * clicks.
 */
package quanodor;

import android.view.View;

public interface HomeTemplateView extends LifecyclePresenter {
    void loadMore();

    void loadMoreIfNeeded();

    void onItemClick(int holderPosition, int itemPosition, View view);

    void refresh();

    void updateTemplates();
}

/*
 * Switches whether the app bar's first child scrolls with the content. Expanded clears all scroll
 * flags so it stays put; collapsed lets it scroll off and come back on any downward scroll. The
 * last value is remembered, so a repeat call with the same value changes nothing.
 */
package quanodor;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarController {

    private AppBarLayout appBarLayout;
    private Boolean lastExpanded;

    public AppBarController(AppBarLayout mAppBarLayout) {
        this.appBarLayout = mAppBarLayout;
    }

    public void setExpanded(boolean expanded) {
        if (lastExpanded != null && expanded == lastExpanded) {
            return;
        }
        lastExpanded = expanded;
        View child = appBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) child.getLayoutParams();
        if (expanded) {
            lp.setScrollFlags(0);
        } else {
            lp.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        }
        child.setLayoutParams(lp);
    }
}

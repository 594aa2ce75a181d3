// Stand-in for the maker's layout-manager library: a LinearLayoutManager whose scrolling can be switched off.
package com.common.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ScrollLinerLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public ScrollLinerLayoutManager(Context context) {
        super(context);
    }

    /** Switches vertical and horizontal scrolling on or off. */
    public void d(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}

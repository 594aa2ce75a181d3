// Stand-in for the maker's UI library segmented tab bar: a row of text tabs, one selected, reporting selection.
package c.x.t;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import quanodor.Selectable;
import quanodor.TabSelectionListener;

public class TabLayout2 extends LinearLayout {
    private final List<String> titles = new ArrayList<>();
    private int currentTab;
    private TabSelectionListener listener;

    public TabLayout2(Context context) {
        this(context, null);
    }

    public TabLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(List<? extends Selectable> tabs) {
        titles.clear();
        for (Selectable tab : tabs) {
            titles.add(tab.getTitle());
        }
        refreshTabs();
    }

    public void setTabData(String[] tabs) {
        titles.clear();
        for (String tab : tabs) {
            titles.add(tab);
        }
        refreshTabs();
    }

    public void refreshTabs() {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> select(index));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateStyle();
    }

    private void select(int index) {
        if (index == currentTab) {
            return;
        }
        int old = currentTab;
        setCurrentTab(index);
        if (listener != null) {
            listener.onTabUnselected(old);
            listener.onTabSelected(index);
        }
    }

    public void setCurrentTab(int index) {
        currentTab = index;
        updateStyle();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(TabSelectionListener listener) {
        this.listener = listener;
    }

    private void updateStyle() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == currentTab);
            tab.setTypeface(null, i == currentTab ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}

// Stand-in for the maker's tab widget library: a row of text tabs built from Selectable items; one is current.
package common.widget.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import quanodor.Selectable;
import quanodor.TabSelectionListener;

public class TabLayout2 extends LinearLayout {
    private final List<Selectable> tabs = new ArrayList<>();
    private TabSelectionListener listener;
    private int currentTab;

    public TabLayout2(Context context) {
        this(context, null);
    }

    public TabLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(List<? extends Selectable> data) {
        tabs.clear();
        if (data != null) {
            tabs.addAll(data);
        }
        if (currentTab >= tabs.size()) {
            currentTab = 0;
        }
        refreshTabs();
    }

    public void setOnTabSelectListener(TabSelectionListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        currentTab = index;
        refreshTabs();
    }

    /** Builds the tab views again: the current one in bold, tabs whose item is not selected are disabled. */
    public void refreshTabs() {
        removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            Selectable item = tabs.get(i);
            TextView tab = new TextView(getContext());
            tab.setText(item.getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            tab.setTypeface(null, i == currentTab ? Typeface.BOLD : Typeface.NORMAL);
            tab.setEnabled(item.isSelected());
            tab.setAlpha(item.isSelected() ? 1f : 0.4f);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectTab(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private void selectTab(int index) {
        if (index == currentTab) {
            // a tap on the current tab: the listener's second slot (the story text panel opens the keyboard again)
            if (listener != null) {
                listener.onTabUnselected(index);
            }
            return;
        }
        currentTab = index;
        refreshTabs();
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }
}

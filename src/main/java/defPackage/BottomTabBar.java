/*
 * A horizontal bar of six text tabs, each tied to one ColorItem value (FREE and five ratios), that
 * highlights the chosen tab and reports user picks. initViews inflates the layout. It then runs
 * bindTab for each tab, which stores the TextView in its field, gives it a top icon and routes its
 * clicks to onClick. onClick maps a view id to a ColorItem and calls selectTab. selectTab recolors
 * through setSelectedTab and then notifies the listener; calling setSelectedTab directly recolors
 * without any callback. selectedTab remembers the highlighted value so the previous tab can be
 * reset.
 */
package defPackage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

import quanodor.ClickGuard;
import quanodor.DpUtils;
import quanodor.ColorItem;

public class BottomTabBar extends LinearLayout implements View.OnClickListener {
    public interface OnTabChangeListener {
        void onTabChanged(ColorItem tab);
    }

    private TextView firstTab;
    private TextView secondTab;
    private TextView thirdTab;
    private TextView fourthTab;
    private TextView fifthTab;
    private TextView sixthTab;

    /**
     * Starts as FREE, and initViews also calls setSelectedTab(FREE), so the first tab is
     * highlighted before any click.
     */
    private ColorItem selectedTab = ColorItem.FREE;
    private OnTabChangeListener listener = null;

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Reached only from user clicks; code that sets the tab programmatically should use
     * setSelectedTab, which fires no listener callback.
     */
    private void selectTab(ColorItem tab) {
        setSelectedTab(tab);
        if (listener != null) {
            listener.onTabChanged(tab);
        }
    }

    public void setListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Reselecting the current tab first recolors it as unselected, then as selected, so it ends
     * highlighted. A null argument makes the enum switch in updateTabColor throw
     * NullPointerException.
     */
    public void setSelectedTab(ColorItem selectedTab) {
        // deselect last tab, select new tab
        updateTabColor(this.selectedTab, false);
        updateTabColor(selectedTab, true);
        this.selectedTab = selectedTab;
    }

    /**
     * A value with no matching case leaves tabView null, so nothing is recolored. Color eh marks
     * the selected tab and er marks all others.
     */
    private void updateTabColor(ColorItem tab, boolean isSelected) {
        TextView tabView = null;
        switch (tab) {
            case FREE: {
                tabView = firstTab;
                break;
            }
            case RATIO_1_1: {
                tabView = secondTab;
                break;
            }
            case RATIO_3_4: {
                tabView = thirdTab;
                break;
            }
            case RATIO_4_3: {
                tabView = fourthTab;
                break;
            }
            case RATIO_9_16: {
                tabView = fifthTab;
                break;
            }
            case RATIO_16_9: {
                tabView = sixthTab;
                break;
            }
        }
        if (tabView != null) {
            tabView.setTextColor(getResources().getColor(isSelected ? R.color.eh : R.color.er));
        }
    }

    private void initViews(Context context) {
        inflate(context, R.layout.gw, this);

        // 30 dp converted to pixels, used as both the width and the height of every tab icon.
        int size = DpUtils.dp2px(context, 30f);
        bindTab(R.id.kq, size, R.drawable.t4);
        bindTab(R.id.kk, size, R.drawable.t0);
        bindTab(R.id.kl, size, R.drawable.t1);
        bindTab(R.id.km, size, R.drawable.t2);
        bindTab(R.id.kn, size, R.drawable.t3);
        bindTab(R.id.kj, size, R.drawable.sz);
        // Must run after all six bindTab calls, because updateTabColor reads the tab fields, which
        // stay null until bound.
        setSelectedTab(ColorItem.FREE);
    }

    /**
     * The id cases here must match those in onClick, so a clicked view maps to the same ColorItem
     * whose field gets recolored.
     */
    private void bindTab(int id, int size, int drawableId) {
        TextView tabView = findViewById(id);
        switch (id) {
            case R.id.kq:
                firstTab = tabView;
                break;
            case R.id.kk:
                secondTab = tabView;
                break;
            case R.id.kl:
                thirdTab = tabView;
                break;
            case R.id.km:
                fourthTab = tabView;
                break;
            case R.id.kn:
                fifthTab = tabView;
                break;
            case R.id.kj:
                sixthTab = tabView;
                break;
        }

        Drawable drawable = getResources().getDrawable(drawableId);
        // setCompoundDrawables draws the drawable at its own bounds, so they are set to size by
        // size here; unset bounds would give a zero-size icon.
        drawable.setBounds(0, 0, size, size);
        tabView.setCompoundDrawables(null, drawable, null, null);
        tabView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by ClickGuard.allowClick are dropped without changing the selection or
        // notifying anyone.
        if (!ClickGuard.allowClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.kq:
                selectTab(ColorItem.FREE);
                break;
            case R.id.kk:
                selectTab(ColorItem.RATIO_1_1);
                break;
            case R.id.kl:
                selectTab(ColorItem.RATIO_3_4);
                break;
            case R.id.km:
                selectTab(ColorItem.RATIO_4_3);
                break;
            case R.id.kn:
                selectTab(ColorItem.RATIO_9_16);
                break;
            case R.id.kj:
                selectTab(ColorItem.RATIO_16_9);
                break;
        }
    }
}

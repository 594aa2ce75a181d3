package defPackage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

import quanodor.ClickGuard;
import quanodor.DensityUtil;
import quanodor.TabType;

public class BottomTabBar extends LinearLayout implements View.OnClickListener {
    public interface OnTabChangeListener {
        void onTabChanged(TabType tab);
    }

    private TextView firstTab;
    private TextView secondTab;
    private TextView thirdTab;
    private TextView fourthTab;
    private TextView fifthTab;
    private TextView sixthTab;

    private TabType selectedTab = TabType.FIRST;
    private OnTabChangeListener listener = null;

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void selectTab(TabType tab) {
        setSelectedTab(tab);
        if (listener != null) {
            listener.onTabChanged(tab);
        }
    }

    public void setListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    public void setSelectedTab(TabType selectedTab) {
        // deselect last tab, select new tab
        updateTabColor(this.selectedTab, false);
        updateTabColor(selectedTab, true);
        this.selectedTab = selectedTab;
    }

    private void updateTabColor(TabType tab, boolean isSelected) {
        TextView tabView = null;
        switch (tab) {
            case FIRST: {
                tabView = firstTab;
                break;
            }
            case SECOND: {
                tabView = secondTab;
                break;
            }
            case THIRD: {
                tabView = thirdTab;
                break;
            }
            case FOURTH: {
                tabView = fourthTab;
                break;
            }
            case FIFTH: {
                tabView = fifthTab;
                break;
            }
            case SIXTH: {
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

        int size = DensityUtil.dp2px(context, 30f);
        bindTab(R.id.kq, size, R.drawable.t4);
        bindTab(R.id.kk, size, R.drawable.t0);
        bindTab(R.id.kl, size, R.drawable.t1);
        bindTab(R.id.km, size, R.drawable.t2);
        bindTab(R.id.kn, size, R.drawable.t3);
        bindTab(R.id.kj, size, R.drawable.sz);
        setSelectedTab(TabType.FIRST);
    }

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
        drawable.setBounds(0, 0, size, size);
        tabView.setCompoundDrawables(null, drawable, null, null);
        tabView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!ClickGuard.allowClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.kq:
                selectTab(TabType.FIRST);
                break;
            case R.id.kk:
                selectTab(TabType.SECOND);
                break;
            case R.id.kl:
                selectTab(TabType.THIRD);
                break;
            case R.id.km:
                selectTab(TabType.FOURTH);
                break;
            case R.id.kn:
                selectTab(TabType.FIFTH);
                break;
            case R.id.kj:
                selectTab(TabType.SIXTH);
                break;
        }
    }
}

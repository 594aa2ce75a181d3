/*
 * Four-tab tone curve editor. A segment tab bar picks which of four stacked curve views is shown:
 * a primary curve in its default colour, then red, green and blue. This view listens for touches
 * on all four. When control points move, they are interpolated with SplineUtils, the resulting
 * list is drawn on the curve view of the currently selected tab, and the raw control points are
 * forwarded with the tab index to an optional PointChangeListener. Tab changes swap visibility
 * between the previous and new curve views, and reset() returns to tab 0 and resets every curve.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import custom.widget.tab.SegmentTabView;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;

import quanodor.StringDecryptor;
import quanodor.SplineUtils;
import quanodor.TabSelectionListener;
import quanodor.Vec2;

public class CurveEditorView extends LinearLayout implements CurveTouchListener {

    private ToneCurveView curveViewRed;
    private ToneCurveView curveViewGreen;
    private ToneCurveView curveViewBlue;
    private ToneCurveView curveViewPrimary;
    /**
     * selectedTab is the tab index whose view is shown. lastTab holds the tab whose view was
     * visible before a switch, so refreshVisibility can hide it.
     */
    private int selectedTab = 0;
    private int lastTab = 0;
    private SegmentTabView tabLayout;
    /**
     * Optional; while null, point changes are only drawn, not reported.
     */
    PointChangeListener pointChangeListener;

    public CurveEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.ok, this);

        curveViewPrimary = (ToneCurveView) findViewById(R.id.ahh);
        curveViewRed = (ToneCurveView) findViewById(R.id.ahg);
        curveViewGreen = (ToneCurveView) findViewById(R.id.ahf);
        curveViewBlue = (ToneCurveView) findViewById(R.id.ahe);
        tabLayout = (SegmentTabView) findViewById(R.id.afa);

        // All four views report here, but both point callbacks draw on the view chosen by
        // selectedTab, not on the view that was touched.
        curveViewPrimary.setTouchToneListener(this);
        curveViewRed.setTouchToneListener(this);
        curveViewGreen.setTouchToneListener(this);
        curveViewBlue.setTouchToneListener(this);

        // Opaque ARGB colours for tabs 1–3; the primary curve keeps its default colour.
        curveViewRed.setCurveColor(0xffff0000);
        curveViewGreen.setCurveColor(0xff00ff00);
        curveViewBlue.setCurveColor(0xff0000ff);

        tabLayout.setOnTabSelectListener(new TabSelectionListener() {
            @Override
            public void onTabSelected(int index) {
                setSelectedTab(index);
            }

            @Override
            public void onTabUnselected(int index) {
                // Do nothing here.
            }
        });

        // Four labels, one for each tab index that getCurveView maps to a curve view.
        tabLayout.setTabData(new String[]{StringDecryptor.decrypt("Ii4h"), StringDecryptor.decrypt("Ig=="), StringDecryptor.decrypt("Nw=="), StringDecryptor.decrypt("Mg==")});

    }

    public void setITouchPointChangeListener(PointChangeListener listener) {
        this.pointChangeListener = listener;
    }

    /**
     * 曲线调节点的位置发生改变时回调，包含了改变后的点的数据列表
     *
     * @param list 改变后的点集合
     */
    @Override
    public void onPrimaryPointsChanged(Vec2[] list) {
        // The interpolated list is what gets drawn, while the listener receives the original
        // control points together with the selected tab index.
        ArrayList<Vec2> vec2Arrays = SplineUtils.interpolate(list);
        ToneCurveView curveView = getCurveView(selectedTab);
        curveView.setCurvePointList(vec2Arrays);
        if (pointChangeListener != null) {
            pointChangeListener.onPointChange(selectedTab, list);
        }
    }

    /**
     * 曲线调节点的位置发生改变时回调，包含了改变后的点的数据列表
     *
     * @param list 改变后的点集合
     */
    @Override
    public void onSecondaryPointsChanged(Vec2[] list) {
        // Handled exactly like primary point changes, updating the selected tab's curve and
        // notifying the listener.
        ArrayList<Vec2> vec2Arrays = SplineUtils.interpolate(list);
        ToneCurveView curveView = getCurveView(selectedTab);
        curveView.setCurvePointList(vec2Arrays);
        if (pointChangeListener != null) {
            pointChangeListener.onPointChange(selectedTab, list);
        }
    }

    private void setSelectedTab(int index) {
        // Re-selecting the current tab does nothing. lastTab is updated only after
        // refreshVisibility, which reads it to hide the old view. For example, switching from tab
        // 0 to 2 makes green VISIBLE, sets primary GONE, then lastTab becomes 2.
        if (selectedTab != index) {
            selectedTab = index;
            refreshVisibility();
            lastTab = selectedTab;
        }
    }

    private ToneCurveView getCurveView(int selectedTab) {
        ToneCurveView curView;
        switch (selectedTab) {
            case 0:
                curView = curveViewPrimary;
                break;
            case 1:
                curView = curveViewRed;
                break;
            case 2:
                curView = curveViewGreen;
                break;
            case 3:
                curView = curveViewBlue;
                break;
            // Indexes outside 0–3, including negatives, fall back to the primary curve.
            default:
                curView = curveViewPrimary;
        }
        return curView;
    }

    private void refreshVisibility() {
        ToneCurveView selectedCurveView = getCurveView(selectedTab);
        ToneCurveView unselectedCurveView = getCurveView(lastTab);

        setViewVisibility(selectedCurveView, VISIBLE);
        setViewVisibility(unselectedCurveView, GONE);
    }

    private void setViewVisibility(View view, int visibility) {
        // Only calls setVisibility when the value actually differs.
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public void reset() {
        // If the tab bar calls back on setCurrentTab, setSelectedTab sees tab 0 already selected
        // and does nothing.
        setSelectedTab(0);
        tabLayout.setCurrentTab(0);
        curveViewPrimary.resetCurve();
        curveViewRed.resetCurve();
        curveViewGreen.resetCurve();
        curveViewBlue.resetCurve();
    }
}

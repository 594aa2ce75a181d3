/*
 * Bottom panel with a tab bar of ColorItem choices plus cancel and save buttons, forwarding to the
 * ElementCallback in operation. recycle wires the buttons, selects ColorItem.DEFAULT on the tab
 * bar and reports DEFAULT to onElementChanged. Later tab changes are forwarded through
 * onTabChanged. Cancel animates the panel down before close is called, and save calls save at
 * once.
 */
package defPackage;

import android.view.View;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

import quanodor.AndroidUtils;
import quanodor.BaseHolder;
import quanodor.ColorItem;
import quanodor.ElementCallback;
import quanodor.ItemNode;
import quanodor.ViewAnimator;

public class ShapeStylePanel extends BaseHolder<ElementCallback> implements View.OnClickListener, BottomTabBar.OnTabChangeListener {

    @Override
    public int getLayoutId() {
        return R.layout.gv;
    }

    @Override
    public int measureDragHeight(View view) {
        // The drag height is fixed at 136 dp, converted to pixels for the view's display.
        return AndroidUtils.dpToPx(view.getContext(),136);
    }

    @Override
    public void bind() {

    }

    /**
     * Both values are set once in the constructor and never change.
     */
    private final boolean showing;
    public final String tag;
    /**
     * 标题
     */
    private TextView titleText;

    public ShapeStylePanel() {
        showing = false;
        tag = "";
    }

    @Override
    public void recycle() {
        /*取消按钮*/
        View cancelButton = itemView.findViewById(R.id.iq);

        /*确定按钮*/
        View saveButton = itemView.findViewById(R.id.a_o);

        /*标题*/
        titleText = (TextView) itemView.findViewById(R.id.akm);

        BottomTabBar sceneTabBar = itemView.findViewById(R.id.l6);

        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sceneTabBar.setListener(this);
        // The operation is told about DEFAULT directly below, so it starts in step with the tab
        // shown as selected.
        sceneTabBar.setSelectedTab(ColorItem.DEFAULT);
        if (item != null) {
            titleText.setText(item.offsetX);
        }
        if (operation != null) {
            operation.onElementChanged(ColorItem.DEFAULT);
        }
    }

    /**
     * 监听事件实现方法
     */
    @Override
    public void onClick(View v) {
        // iq is cancel and a_o is save. Cancel waits for the hide animation before calling close.
        switch (v.getId()) {
            case R.id.iq: {
                /*关闭面板*/
                ViewAnimator.hideDown(itemView, this::closePanel);
            }
            break;
            case R.id.a_o: {
                /*保存数据*/
                if (operation != null) {
                    operation.save();
                }
            }
            break;
        }
    }

    /**
     * 关闭面板
     */
    private void closePanel() {
        /*关闭面板*/
        if (operation != null) {
            operation.close();
        }
    }

    /**
     * 设置image 数据信息
     */
    @Override
    public void setItem(ItemNode item) {
        // Before recycle has run, titleText is still null, so the title is set later in recycle
        // instead.
        this.item = item;
        if (this.item != null) {
            if (titleText != null) {
                titleText.setText(this.item.offsetX);
            }
        }
    }

    @Override
    public void onTabChanged(ColorItem item) {
        if (operation != null) {
            operation.onElementChanged(item);
        }
    }

    @Override
    public void onDetach() {
        // Runs the show-in animation on the panel's view when it detaches.
        ViewAnimator.showIn(itemView);
    }
}

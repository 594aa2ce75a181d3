/*
 * A panel holder for watermark editing that forwards user actions to its WatermarkOperation.
 * recycle looks up the views and wires the close and save buttons and the watermark list. It then
 * tells the operation that its views exist and loads the list with the current target's background
 * key as the selection. Clicks on close and save, and picks in the list, all go to operation, each
 * guarded against a null operation.
 */
package defPackage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

import quanodor.BaseHolder;
import quanodor.ItemNode;
import kotlin.Unit;
import quanodor.PanelNotifier;
import quanodor.WatermarkOperation;

public class WatermarkPanel extends BaseHolder<WatermarkOperation> implements
        View.OnClickListener {
    private boolean viewCreated = false;
    private TextView titleView;
    private ImageView saveButton;
    private WatermarkListViewLayout watermarkList;
    private boolean loading = false;

    @Override
    public int getLayoutId() {
        return R.layout.hp;
    }

    @Override
    public void bind() {

    }

    @Override
    public void recycle() {
        // Views are looked up here rather than in bind, whose body is empty, so fields such as
        // titleView and watermarkList stay null until recycle has run.
        View closeView = itemView.findViewById(R.id.iq);
        saveButton = (ImageView) itemView.findViewById(R.id.a_o);
        saveButton.setImageResource(R.drawable.r7);
        saveButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        titleView = (TextView) itemView.findViewById(R.id.akm);
        if (item != null) {
            // An item set before recycle is shown here, because setItem skips the text while
            // titleView is still null.
            titleView.setText(item.offsetX);
        }
        watermarkList = itemView.findViewById(R.id.aot);
        if (operation != null) {
            operation.onViewCreated();
        }
        viewCreated = true;
        // loading is reset to false on every recycle, and isLoading reports it.
        loading = false;
        setupWatermarkList();
    }

    @Override
    public void setItem(ItemNode item) {
        super.setItem(item);

        // titleView is null until recycle has run. In that case recycle shows the item instead.
        if (this.item != null && titleView != null) {
            titleView.setText(this.item.offsetX);
        }
    }

    @Override
    public int measureDragHeight(View targetView) {
        // The drag height is 30% of the target's height in integer math. A 1000 px view gives 300,
        // and a 333 px view gives 9990 / 100 = 99.
        return targetView.getHeight() * 30 / 100;
    }

    @Override
    public void onClick(View v) {
        // Other view ids are ignored. Only the two buttons wired in recycle send clicks here.
        switch (v.getId()) {
            case R.id.iq:
                if (operation != null) {
                    operation.close();
                }
                break;
            case R.id.a_o:
                if (operation != null) {
                    operation.save();
                }
                break;
        }
    }

    public void refreshWatermark() {
        if (watermarkList != null) {
            String selectedKey = null;
            // selectedKey stays null when there is no operation or no current target.
            if (operation != null && operation.getCurrentTarget() != null) {
                selectedKey = operation.getCurrentTarget().getBackgroundConfig().key;
            }
            watermarkList.loadWatermarks(selectedKey);
        }
    }

    /** what shows the user that a watermark was put on: the operation, where it can */
    public PanelNotifier getPanelNotifier() {
        // instanceof is false for null, so a null operation, or one that does not implement
        // PanelNotifier, returns null.
        return operation instanceof PanelNotifier ? (PanelNotifier) operation : null;
    }

    public boolean isLoading() {
        return loading;
    }

    private void setupWatermarkList() {
        String selectedKey = null;
        if (operation != null && operation.getCurrentTarget() != null) {
            selectedKey = operation.getCurrentTarget().getBackgroundConfig().key;
        }
        // Uses watermarkList without a null check, so this method has to run after the lookup in
        // recycle.
        watermarkList.loadWatermarks(selectedKey);
        // The method reference serves as the list's click callback. onWatermarkSelected returns a
        // Unit value, which here is always null.
        watermarkList.setOnWatermarkClick(this::onWatermarkSelected);
    }

    private Unit onWatermarkSelected(MenuItem2 item) {
        if (operation != null) {
            operation.selectWatermark(item);
        }
        return null;
    }
}

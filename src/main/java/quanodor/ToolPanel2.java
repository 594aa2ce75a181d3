/*
 * Panel that edits the EffectParams of its ParamsListener operation through a horizontal tool
 * strip and a slider. recycle looks up the panel's views, installs the adapter and edge padding,
 * resets the operation and rebuilds the strip. The strip is built from item.children using the
 * ToolMenuProvider for holders and their handlers. bind detaches the adapter and drops the view
 * references. Selecting a tool loads that parameter's range, default, current value and index into
 * the SliderController. Moving the slider writes the value into the matching EffectParams field
 * and calls setParams. Close hides the panel and then closes the operation; confirm saves it.
 */
package quanodor;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;

import defPackage.HorizontalSeekBarView;

import java.util.HashMap;
import java.util.Map;
import kotlin.Unit;

public class ToolPanel2 extends BaseHolder<ParamsListener> implements View.OnClickListener {
    private static final String TAG = StringDecryptor.decrypt("");

    private TextView titleView;
    private RecyclerView recyclerView;
    private ToolMenuAdapter adapter;

    /**
     * Field initializers run before the constructor body, so the adapter receives a non-null
     * listener.
     */
    private SubMenuSelectListener selectListener = this::onToolSelected;

    /**
     * When the operation is null a tool click changes only the strip, not the slider.
     */
    private void onToolSelected(Holder holder) {
        if (operation != null) {
            applyValues(operation.getParams(), holder);
        }
    }

    private SliderController seekController;

    /**
     * Nodes present as keys here are left out of the strip by refreshItems.
     */
    private Map<ItemNode, BaseOperation> handlerMap;

    private ToolMenuProvider menuProvider;

    public ToolPanel2(final ToolMenuProvider menuProvider) {
        super();
        this.menuProvider = menuProvider;
        adapter = new ToolMenuAdapter();
        adapter.setSelectListener(selectListener);
        handlerMap = new HashMap<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ea;
    }

    /**
     * A fixed 198dp, for example 594 px at density 3.
     */
    @Override
    public int measureDragHeight(View view) {
        return AndroidUtils.dpToPx(view.getContext(), 198);
    }

    @Override
    public void setItem(ItemNode item) {
        this.item = item;
        // The views may not exist yet; recycle sets the title again once they do.
        if (this.item != null && titleView != null) {
            titleView.setText(this.item.offsetX);
        }
    }

    @Override
    public void bind() {
        recyclerView.setAdapter(null);
        recyclerView = null;
        seekController = null;
    }

    @Override
    public void recycle() {
        // Views are looked up on itemView here, so this must run before any slider or scroll
        // callback.
        View closeView = itemView.findViewById(R.id.iq);
        View confirmView = itemView.findViewById(R.id.a_o);
        titleView = itemView.findViewById(R.id.akm);
        HorizontalSeekBarView seekBarView = itemView.findViewById(R.id.dq);
        confirmView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        recyclerView = itemView.findViewById(R.id.g8);

        //布局列表
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        seekController = new SliderController(seekBarView);
        recyclerView.setAdapter(adapter);
        adapter.setScrollListener(this::scrollToCenter);
        // The check keeps repeated recycle calls on the same RecyclerView from stacking the
        // padding decoration.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildAdapterPosition(view);
                    // 计算线性布局
                    int padding = (int) (AndroidUtils.getScreenWidth(parent.getContext()) / 2.0F - AndroidUtils.dpToPx(parent.getContext(), 35));
                    if (position == 0) {
                        outRect.left = padding;
                    } else if (parent.getAdapter() != null && (position + 1) == parent.getAdapter().getItemCount()) {
                        outRect.right = padding;
                    }
                }
            });
        }
        seekController.setCallback(this::onSeek);
        // The reset happens before refreshItems, so applyValues reads the reset parameters.
        if (operation != null) {
            operation.onReset();
        }
        refreshItems();
        if (item != null && titleView != null) {
            titleView.setText(item.offsetX);
        }
    }

    private void scrollToCenter(View view) {
        // Scrolls by the child's center minus the screen middle. For example, left 600 and width
        // 200 on a 1080 px screen gives 700 - 540 = 160 px to the right.
        int middle = (int) (AndroidUtils.getScreenWidth(view.getContext()) / 2.0F);
        int distance = view.getLeft() + view.getWidth() / 2 - middle;
        recyclerView.smoothScrollBy(distance, 0);
    }

    private Unit onSeek(final Integer type, final Float value, final Float interceptValue) {
        // Adding 0.5 and casting rounds non-negative values: 2.6 gives 3. A negative result such
        // as -1.7 becomes -1, which hides the badge.
        adapter.setSelectedPosition((int) (interceptValue + 0.5f));
        applyAdjust(type, value);
        return null;
    }

    private void resetSelection() {
        adapter.setSelectedPosition(-1);
    }

    @Override
    public void onDrop() {
        if (seekController != null) {
            seekController.reset();
        }
    }

    /**
     * Type numbers match the index values that applyValues assigns. An unknown type leaves the
     * params unchanged but still calls setParams.
     */
    private void applyAdjust(int type, float value) {
        if (operation == null) {
            return;
        }
        // The object returned by getParams is changed in place and then passed back to setParams.
        EffectParams params = operation.getParams();
        switch (type) {
            case 0:
                params.startValue = value;
                break;
            case 1:
                params.scaleX = value;
                break;
            case 2:
                params.offsetX = value;
                break;
            case 3:
                params.scaleY = value;
                break;
            case 4:
                params.offsetY = value;
                break;
            case 5:
                params.maxDuration = value;
                break;
        }
        operation.setParams(params);
    }

    @Override
    public void onClick(final View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iq:
                // closePanel is handed to the hide animation as its callback, while the badge is
                // cleared at once.
                ViewAnimator.hideDown(itemView, () -> closePanel());
                resetSelection();
                break;
            case R.id.a_o:
                if (operation != null) {
                    operation.save();
                }
                resetSelection();
                break;
            default:
                break;
        }
    }

    private void closePanel() {
        if (operation != null) {
            operation.close();
        }
    }

    private void refreshItems() {
        // Clearing also drops the adapter's selection, so ensureSelection below picks the first
        // new holder.
        adapter.clear();
        if (item == null || item.children == null) {
            return;
        }
        for (ItemNode node : item.children) {
            if (handlerMap.containsKey(node)) {
                continue;
            }
            Holder holder = menuProvider.createItem(node);
            if (holder != null) {
                // Each holder gets the operation registered for its node's position in the
                // provider, which may be null.
                holder.setOperation(menuProvider.getHandler(node));
                holder.setItem(node);
                adapter.addItem(holder);
            }
        }
        // This is null when no holders were added, and applyValues then returns without touching
        // the slider.
        Holder selection = adapter.ensureSelection();
        adapter.notifyDataSetChanged();
        if (operation != null) {
            applyValues(operation.getParams(), selection);
        }
    }

    private void applyValues(EffectParams params, Holder holder) {
        if (holder == null) {
            return;
        }
        // Each known code sets a min, max, default and current value plus an index. Any other code
        // returns before the slider is touched, so seekController must be set only for these
        // codes.
        ItemNode node = holder.getItem();
        SliderRange range = new SliderRange();
        int index;
        switch (node.position) {
            case 10203:
                index = 2;
                range.setMin(-2);
                range.setMax(2);
                range.setDefault(0);
                range.setValue(params.offsetX);
                break;
            case 10205:
                index = 4;
                range.setMin(0);
                range.setMax(1);
                range.setDefault(0);
                range.setValue(params.offsetY);
                break;
            case 10201:
                index = 0;
                range.setMin(-0.5f);
                range.setMax(0.5f);
                range.setDefault(0);
                range.setValue(params.startValue);
                break;
            case 10206:
                index = 5;
                // For example, 10206 spans 1000 to 9000 with a default of 5000 and shows
                // maxDuration.
                range.setMin(1000);
                range.setMax(9000);
                range.setDefault(5000);
                range.setValue(params.maxDuration);
                break;
            case 10204:
                index = 3;
                range.setMin(0);
                range.setMax(2);
                range.setDefault(1);
                range.setValue(params.scaleY);
                break;
            case 10202:
                index = 1;
                range.setMin(0);
                range.setMax(2);
                range.setDefault(1);
                range.setValue(params.scaleX);
                break;
            default:
                return;
        }
        // The index ties the range to applyAdjust's type; for example, 10202 gets index 1, which
        // writes scaleX.
        range.setIndex(index);
        seekController.setRange(range);
    }
}

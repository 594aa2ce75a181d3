/*
 * Panel holder that adjusts three factors of the operation's current EditRendererBean through one
 * slider. bind() fills a horizontal menu with child holders from ToolPanelManager and builds a
 * SliderController on the seek bar. Selecting an entry, rebuilding or dropping the panel reads the
 * bean from the operation, gives the slider a 0..2 range seeded with that entry's factor and syncs
 * the adapter. Slider moves come back through onSliderChanged, which writes the mapped value into
 * the factor picked by the range type and hands the bean to operation.addItem. editBean is the
 * state these paths share.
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

public class ToolPanel extends BaseHolder<ItemSource> implements View.OnClickListener {
    private static final String TAG = StringDecryptor.decrypt("");
    private View container;
    private TextView titleView;
    private ToolPanelManager toolPanelManager;
    private RecyclerView recyclerView;
    private HorizontalSeekBarView seekBar;
    private SliderController sliderController;
    private EditRendererBean editBean;
    /**
     * Keys here are skipped when the menu is built; this class only creates the map empty.
     */
    private Map<ItemNode, BaseOperation> operationMap;
    private ToolMenuAdapter adapter;

    public ToolPanel(ToolPanelManager manager) {
        toolPanelManager = manager;
        adapter = new ToolMenuAdapter();
        adapter.setSelectListener(this::onItemSelected);
        operationMap = new HashMap<>();
    }

    /**
     * The operation acts on the item first, so getCurrentItem then returns the bean for the new
     * selection before the slider range and adapter are updated from it.
     */
    private void onItemSelected(Holder holder) {
        if (operation == null) {
            return;
        }
        operation.onAction(holder.getItem());
        editBean = operation.getCurrentItem();
        applyToSlider(editBean, holder);
        syncSeekBar(editBean, holder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ea;
    }

    @Override
    public int measureDragHeight(View view) {
        // 30 percent of the view height, truncated by integer division.
        return view.getHeight() * 30 / 100;
    }

    @Override
    public void setItem(ItemNode item) {
        this.item = item;
        if (this.item != null && titleView != null) {
            titleView.setText(this.item.offsetX);
        }
    }

    @Override
    public void onToggle(boolean show) {

    }

    /**
     * Each bind makes a new SliderController, which sets the bar to 50 and installs its own
     * listener; the callback is attached last, after refreshItems has applied the first range.
     */
    @Override
    public void bind() {
        View close = itemView.findViewById(R.id.iq);
        View confirm = itemView.findViewById(R.id.a_o);
        titleView = itemView.findViewById(R.id.akm);
        container = itemView.findViewById(R.id.g6);
        seekBar = itemView.findViewById(R.id.dq);
        sliderController = new SliderController(seekBar);
        confirm.setOnClickListener(this);
        close.setOnClickListener(this);
        recyclerView = itemView.findViewById(R.id.g8);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The check keeps a repeated bind from stacking the edge padding; with a 1080 px screen
        // and 35 dp = 105 px, the first and last items get 435 px.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int pos = parent.getChildAdapterPosition(view);
                    // pad the first and last items so they can scroll to the center
                    int offset = (int) (AndroidUtils.getScreenWidth(parent.getContext()) / 2.0F - AndroidUtils.dpToPx(parent.getContext(), 35F));
                    if (pos == 0) {
                        outRect.left = offset;
                    } else if (parent.getAdapter() != null) {
                        if (pos + 1 == parent.getAdapter().getItemCount()) {
                            outRect.right = offset;
                        }
                    }
                }
            });
        }
        adapter.setScrollListener(this::centerOnView);
        recyclerView.setAdapter(adapter);

        if (operation != null) {
            operation.reset();
        }
        refreshItems();

        if (item != null && titleView != null) {
            titleView.setText(item.offsetX);
        }

        this.sliderController.setCallback(this::onSliderChanged);
    }

    /**
     * Scrolls so the view's center meets the screen's center, e.g. left 700, width 140 on a 1080
     * px screen scrolls 230 px right.
     */
    private void centerOnView(View view) {
        int offset = (int) (AndroidUtils.getScreenWidth(view.getContext()) / 2.0F);
        int scroll = view.getLeft() + view.getWidth() / 2 - offset;
        recyclerView.smoothScrollBy(scroll, 0);
    }

    /**
     * value already lies in the range's space, 0..2 for the ranges set here, while progress is the
     * raw bar position rounded to the nearest int, e.g. 49.6 becomes 50. Returning null fits the
     * Function3 signature, and SliderController ignores the result.
     */
    private Unit onSliderChanged(Integer type, Float value, Float progress) {
        applyEditValue(type, value);
        adapter.setSelectedPosition((int) (progress + 0.5f));
        return null;
    }

    /**
     * Type codes match applyToSlider: 0 is firstFactor, 1 secondFactor, 3 thirdFactor; any other
     * type still resends the unchanged bean. Nothing happens without an operation or before a bean
     * is loaded.
     */
    private void applyEditValue(int type, float value) {
        if (operation == null) {
            return;
        }
        if (editBean == null) {
            return;
        }
        switch (type) {
            case 1:
                editBean.secondFactor = value;
                break;
            case 0:
                editBean.firstFactor = value;
                break;
            case 3:
                editBean.thirdFactor = value;
                break;
            default:
                break;
        }
        operation.addItem(editBean);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
            default:
        }
    }

    private void syncSeekBar(EditRendererBean bean, Holder cur) {
        if (cur == null) {
            return;
        }
        float result = 0;
        int type = cur.getItem().position;
        switch (type) {
            case 22001:
                result = bean.firstFactor;
                break;
            case 22002:
                result = bean.secondFactor;
                break;
            case 22003:
                result = bean.thirdFactor;
                break;
            default:
                return;
        }
        // values span 0..2 and are shown as 0..100
        int progress = (int) (result / 2.0f * 100.0f + 0.5f);
        adapter.setSelectedPosition(progress);
    }

    /**
     * Lets the runnable posted in refreshItems read editBean when it runs, not when it is posted.
     */
    private void syncFromHolder(Holder holder) {
        syncSeekBar(editBean, holder);
    }

    /**
     * ensureSelection runs after the holders are added so a current entry exists for
     * applyToSlider; the adapter sync is posted to the RecyclerView, so it runs on a later
     * main-loop pass after notifyDataSetChanged.
     */
    private void refreshItems() {
        adapter.clear();
        if (item == null || item.children == null) {
            return;
        }
        for (ItemNode node : item.children) {
            if (operationMap.containsKey(node)) {
                continue;
            }
            Holder h = toolPanelManager.createHolder(node);
            if (h == null) {
                continue;
            }
            h.setOperation(toolPanelManager.getOperation(node));
            h.setItem(node);
            adapter.addItem(h);
        }
        Holder cur = adapter.ensureSelection();
        adapter.notifyDataSetChanged();

        if (operation == null) {
            return;
        }
        editBean = operation.getCurrentItem();
        applyToSlider(editBean, cur);
        recyclerView.post(() -> syncFromHolder(cur));
    }

    /**
     * All three entries share the range 0..2 with default 1; they differ only in which factor
     * seeds the value and in the type code, 0, 1 or 3, that applyEditValue later reads. Any other
     * entry leaves the slider's previous range in place.
     */
    private void applyToSlider(EditRendererBean bean, Holder cur) {
        if (cur == null) {
            return;
        }
        ItemNode node = cur.getItem();
        SliderRange range = new SliderRange();
        int type = 0;
        switch (node.position) {
            case 22001:
                range.setMin(0);
                range.setMax(2);
                range.setDefaultValue(1);
                range.setValue(bean.firstFactor);
                type = 0;
                break;
            case 22002:
                range.setMin(0);
                range.setMax(2);
                range.setDefaultValue(1);
                range.setValue(bean.secondFactor);
                type = 1;
                break;
            case 22003:
                range.setMin(0);
                range.setMax(2);
                range.setDefaultValue(1);
                range.setValue(bean.thirdFactor);
                type = 3;
                break;
            default:
                return;
        }
        range.setType(type);
        sliderController.setRange(range);
    }

    /**
     * Returns early before bind() has made the slider; otherwise it reloads the bean and reapplies
     * range and sync for the current entry, as onItemSelected does.
     */
    @Override
    public void onDrop() {
        if (sliderController == null) {
            return;
        }
        Holder cur = adapter.ensureSelection();
        if (operation != null) {
            editBean = operation.getCurrentItem();
            applyToSlider(editBean, cur);
            syncSeekBar(editBean, cur);
        }
    }

    @Override
    public void onDetach() {

    }

    /**
     * Needs bind() to have set recyclerView; nulling the slider makes a later onDrop return early.
     */
    @Override
    public void recycle() {
        recyclerView.setAdapter(null);
        recyclerView = null;
        sliderController = null;
        editBean = null;
    }
}
